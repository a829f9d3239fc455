/*
 * Finds the ImageView in convertView tagged with the position, loads that item's combined bitmap
 * on the IO dispatcher and sets it once ready.
 */
package com.vivo.usage_stats.adapter

import android.view.View
import android.widget.ImageView
import com.vivo.usage_stats.data.AppLimitSetData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Loads the combined icon into the ImageView tagged with the item position.
internal class AppLimitAdapterLoadAppForTimeManagerClosure(
    private val convertView: View?,
    private val position: Int,
    private val adapter: AppLimitAdapter,
    private val mAppLimitSetData: AppLimitSetData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing loads if convertView is null or no child carries this tag.
        convertView?.findViewWithTag<ImageView>(position)?.let {
            val deferred = scope.async(Dispatchers.IO) {
                // The !! throws if limitItem or its url list is null, and await rethrows it.
                adapter.getCombineBitmap(mAppLimitSetData.limitItem?.getUrlList()!!)
            }
            it.setImageBitmap(deferred.await())
        }
    }
}
