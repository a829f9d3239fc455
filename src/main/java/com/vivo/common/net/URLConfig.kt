package com.vivo.common.net

/**
 * The backend's base addresses. They all lie under one base, read from the system property
 * `familycare.backend.url` (set by the backend stand-in when it starts), else this machine.
 */
object URLConfig {
    private const val BASE_PROPERTY = "familycare.backend.url"
    private const val DEFAULT_BASE = "http://127.0.0.1:18080"

    private val base: String
        get() = System.getProperty(BASE_PROPERTY) ?: DEFAULT_BASE

    val PHONE_GUARD: String
        get() = "$base/guard"
    val PHONE_GUARD_TEST: String
        get() = "$base/guard"
    val PHONE_GUARD_TEST_V2: String
        get() = "$base/guard/v2"
    val PHONE_GUARD_TEST_V3: String
        get() = "$base/guard/v3"
    val PHONE_GUARD_TEST_V4: String
        get() = "$base/guard/v4"

    /** The version part of the paths that have a newer form. */
    const val INTERFACE_VERSION = "/v2"

    /** The page on which the parent asks for the child's data on the server to be deleted. */
    val DELETE_REMOTE_DATE_H5: String
        get() = "$base/h5/deleteRemoteData"
}
