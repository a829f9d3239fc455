/*
 * Plain class with no state, so instances compare by identity only.
 */
package com.vivo.common.event.type

class RefreshLimitAppListEvent
