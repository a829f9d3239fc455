/*
 * Holds one nullable message string; as a non-data class, two instances compare by identity.
 */
package com.vivo.notification.bean.event

class DeleteMessageErrorEvent(val message: String?)
