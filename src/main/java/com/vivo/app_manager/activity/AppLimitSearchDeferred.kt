/*
 * Holds a fragment and query text; run() returns that fragment's searchApp result for the text.
 */
package com.vivo.app_manager.activity

import com.chad.library.adapter.base.entity.node.BaseNode

internal class AppLimitSearchDeferred(private val fragment: AppLimitTimeSetFragment, private val text: String) {

    suspend fun run(): List<BaseNode?> {
        return fragment.searchApp(text)
    }
}
