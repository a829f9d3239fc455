/*
 * Declares the private log tag for the family care notification service.
 */
package com.vivo.notification.services

private const val TAG = "FamilyCareNotificationService"
