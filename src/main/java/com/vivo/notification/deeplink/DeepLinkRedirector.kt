/*
 * Builds an inner deep link Intent from a target URI string and optional extras, then hands it to
 * DeepLinkStore. The store queues it and at once asks the registered handlers to process the
 * queue. All entry points sit in the companion object, so callers use them statically.
 */
package com.vivo.notification.deeplink

import android.content.Intent
import android.net.Uri

import com.vivo.notification.deeplink.pushBean.DeepLinkInfo

import java.util.HashMap

class DeepLinkRedirector {

    companion object {

        /**
         * JvmOverloads gives Java callers a one-argument form with paramMap null; a null
         * targetPage returns before anything is queued.
         */
        @JvmOverloads
        fun createInnerDeeplinkIntentThenSend(
            targetPage: String?,
            paramMap: HashMap<String, String>? = null
        ) {
            if (targetPage == null) return
            val intent = Intent()
            intent.putExtra(DeepLinkConfig.DEEPLINK_TYPE, DeepLinkConfig.DeepLinkType.INNER)
            // Extras are written after the type tag, so a paramMap key equal to DEEPLINK_TYPE
            // replaces INNER; for example, {"purpose" to "2"} adds a purpose extra of "2".
            paramMap?.run {
                for (key in keys) {
                    intent.putExtra(key, this[key])
                }
            }
            intent.data = Uri.parse(targetPage)
            triggerInnerDeeplink(intent)
        }

        /**
         * Order matters: the intent must be queued before tellReady, which dispatches every queued
         * link, including older ones still waiting.
         */
        fun triggerInnerDeeplink(intent: Intent) {
            DeepLinkStore.receiveDeeplink(intent)
            DeepLinkStore.tellReady()
        }

        fun redirectTargetPage(deepLinkInfo: DeepLinkInfo?) {
            buildTargetIntent(deepLinkInfo)
        }

        fun buildTargetIntent(deepLinkInfo: DeepLinkInfo?): Intent? {
            when (deepLinkInfo?.purpose) {
                DeepLinkConfig.DeeplinkPurpose.SERIES -> {

                }
                DeepLinkConfig.DeeplinkPurpose.GROTH_REPORT -> {

                }
                DeepLinkConfig.DeeplinkPurpose.DEFAULT_SCREEN -> {

                }
                DeepLinkConfig.DeeplinkPurpose.KNOWLEDGE_PAGE -> {

                }
                DeepLinkConfig.DeeplinkPurpose.ONLINE_CLASS_ROOM -> {

                }
                DeepLinkConfig.DeeplinkPurpose.WEB_BROWSER -> {

                }
                DeepLinkConfig.DeeplinkPurpose.CHILD_DESKTOP -> {

                }
                DeepLinkConfig.DeeplinkPurpose.SCAN -> {

                }
                DeepLinkConfig.DeeplinkPurpose.JUMP_VIVO_ACCOUNT -> {

                }
            }

            return null
        }
    }
}
