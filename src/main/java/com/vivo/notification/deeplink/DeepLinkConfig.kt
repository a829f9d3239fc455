/*
 * Holds the shared constants that the deep link code matches on: integer purposes, screen ids, key
 * strings, the inner and outer type tags, operation paths, and the schemes and hosts. The nested
 * interfaces act only as namespaces. Their companion objects hold const values, so Kotlin and Java
 * callers both use them as plain constants.
 */
package com.vivo.notification.deeplink

interface DeepLinkConfig {
    
    /**
     * DeepLinkRedirector and InnerDeepLinkHandler compare these values against
     * DeepLinkInfo.purpose in their when blocks; SCAN is -1, so the purposes include a negative
     * value.
     */
    interface DeeplinkPurpose {
        companion object {
            const val SCAN: Int = -1
            const val DEFAULT_SCREEN: Int = 0
            const val KNOWLEDGE_PAGE: Int = 1
            const val SERIES: Int = 2
            const val GROTH_REPORT: Int = 3
            const val CHILD_DESKTOP: Int = 4
            const val WEB_BROWSER: Int = 5
            const val ONLINE_CLASS_ROOM: Int = 6
            const val JUMP_VIVO_ACCOUNT: Int = 7
        }
    }

    
    interface NegativeScreenId {
        companion object {
            const val PRESCHOOL_PAGE: Int = -1
            const val FIRST_PAGE: Int = 0
            const val SECEND_PAGE: Int = 1
        }
    }

    interface ParamKey {
        companion object {
            const val DEEPLINK_INTENT: String = "deepLinkIntent"
            const val PURPOSE: String = "purpose"
            const val SERIES_SCENAROIS: String = "seriesScenarios"
            const val NEGATIVE_SCREEN_ID: String = "nScreenId"
        }
    }

    interface OpParamKey {
        companion object {
            const val DEEP_LINK_MSG: String = "dlmsg"
            const val PACKAGE_NAME: String = "pkg"
        }
    }

    /**
     * The redirector writes this tag under the DEEPLINK_TYPE extra; DeepLinkStore sends INNER
     * links only to InnerDeepLinkHandler instances and OUTER links only to other handlers.
     */
    interface DeepLinkType {
        companion object {
            const val INNER: String = "inner"
            const val OUTER: String = "outer"
        }
    }

    interface OperatePath {
        companion object {
            const val DEEPLINK_INTENT: String = "/dlintent"
            const val OPEN: String = "/open"
        }
    }

    companion object {
        /**
         * InnerDeepLinkHandler matches these schemes against DeepLinkInfo.scheme; the redirect
         * host reuses the same string as the redirect scheme.
         */
        const val REDIRECT_SCHEME: String = "vivocmredirect"
        const val OPERATE_SCHEME: String = "vivocmoperate"
        const val HTTPS_SCHEME: String = "https"
        const val HTTP_SCHEME: String = "http"
        const val REDIRECT_HOST: String = "vivocmredirect"
        const val OPERATE_APPLICATION_HOST: String = "application"
        const val DEEPLINK_TYPE: String = "deeplink_type"
        const val REDIRECT_PATH: String = "/home/router"
    }
}
