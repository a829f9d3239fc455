/*
 * Builds one shared Glide RequestOptions that resizes app icons to the app_icon_size dimension, or
 * to 250x250 when no application context exists. Later calls return the cached object.
 */
package com.vivo.common.util

import com.bumptech.glide.request.RequestOptions
import com.vivo.common.CommonOperation
import com.vivo.common.R

object GlideUtils {
    private var requestOptions: RequestOptions? = null

    fun getAppIconRequestOption(): RequestOptions {
        if(requestOptions == null) {
            CommonOperation.let {
                // The size is chosen once, so a 250x250 fallback stays cached even if a context
                // exists later.
                requestOptions = if(it.applicationContext != null){
                    // The dimension value, already in pixels, is used as the
                    // override size.
                    val size = it.applicationContext.resources.getDimensionPixelSize(R.dimen.app_icon_size)
                    RequestOptions().override(size, size)
                }else{
                    RequestOptions().override(250,250)
                }
            }
        }
        return requestOptions!!
    }
}
