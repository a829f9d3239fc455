/*
 * Handles inner deep links: DeepLinkStore asks it whether it is ready, then calls it to route the
 * link by scheme to DeepLinkRedirector. It keeps the given Activity only through a WeakReference,
 * so the handler does not keep it alive.
 */
package com.vivo.notification.deeplink

import android.app.Activity
import android.text.TextUtils

import com.vivo.notification.deeplink.pushBean.DeepLinkInfo

import java.lang.ref.WeakReference

class InnerDeepLinkHandler(activity: Activity) : DeepLinkStore.DeepLinkHandler {
    private val mActivity: WeakReference<Activity>
    override fun handleDeepLink(deepLinkInfo: DeepLinkInfo) {
        // Redirect-scheme links reach redirectTargetPage only for the SERIES, GROTH_REPORT and
        // ONLINE_CLASS_ROOM purposes; HTTP and HTTPS links reach it for any purpose, and other
        // schemes are ignored.
        when (deepLinkInfo.scheme) {
            DeepLinkConfig.REDIRECT_SCHEME -> when (deepLinkInfo.purpose) {
                DeepLinkConfig.DeeplinkPurpose.SERIES, DeepLinkConfig.DeeplinkPurpose.GROTH_REPORT, DeepLinkConfig.DeeplinkPurpose.ONLINE_CLASS_ROOM ->
                    DeepLinkRedirector.redirectTargetPage(deepLinkInfo)
                else -> {}
            }
            DeepLinkConfig.OPERATE_SCHEME -> {}
            DeepLinkConfig.HTTPS_SCHEME, DeepLinkConfig.HTTP_SCHEME -> DeepLinkRedirector.redirectTargetPage(
                deepLinkInfo
            )
            else -> {
            }
        }
    }

    /**
     * TextUtils.equals treats one null as unequal, so a link whose type is null returns false.
     */
    override fun readyToHandleDeepLink(deepLinkInfo: DeepLinkInfo): Boolean {
        return TextUtils.equals(deepLinkInfo.deeplinkType, DeepLinkConfig.DeepLinkType.INNER)
    }

    init {
        mActivity = WeakReference<Activity>(activity)
    }
}
