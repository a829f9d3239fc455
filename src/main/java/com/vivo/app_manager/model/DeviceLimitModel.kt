/*
 * Empty class with no supertype, no members and no constructor parameters.
 */
package com.vivo.app_manager.model

class DeviceLimitModel
