/*
 * Gathers the fixed string tags used to name fragments, one constant per screen.
 */
package com.vivo.common

object FragmentTag {

    /*碎片tag*/
    const val NOTIFICATION_FRAGMENT_TAG = "notification_alive"
    const val AUTHORIZATION_FRAGMENT_TAG = "authorization_alive"
    const val MINE_FRAGMENT_TAG = "mine_alive"
    const val GUARD_FRAGMENT_TAG = "guard_alive"
    const val LOGIN_FRAGMENT_TAG = "login_alive"
    const val HOME_FRAGMENT_TAG = "home_alive"
}
