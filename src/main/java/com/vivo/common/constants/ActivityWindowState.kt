/*
 * Makes the ActivityWindowState type from the enum_ package usable under the constants package
 * name.
 */
package com.vivo.common.constants

typealias ActivityWindowState = com.vivo.common.enum_.ActivityWindowState
