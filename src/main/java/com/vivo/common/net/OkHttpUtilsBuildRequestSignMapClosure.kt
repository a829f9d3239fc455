/*
 * Serialises the JSON held in the reference and returns the map that
 * OkHttpUtils.cipher.toSecurityJson builds from it.
 */
package com.vivo.common.net

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

internal class OkHttpUtilsBuildRequestSignMapClosure(
    private val jsonObj: AtomicReference<JSONObject?>
) : suspend (CoroutineScope) -> Map<String, String>? {

    override suspend fun invoke(scope: CoroutineScope): Map<String, String>? {
        // An empty reference is serialised as the text "null" rather than failing.
        return OkHttpUtils.cipher.toSecurityJson(jsonObj.get().toString(), 6)
    }
}
