/*
 * Issues the two account license version calls through HttpRequestCenter: a GET with no parameters
 * to query the version, and a multipart form request carrying licenseVersion to update it. Both
 * answer through the given BaseResponse.
 */
package com.vivo.common.net.request

import com.vivo.common.net.URL
import com.vivo.common.net.response.BaseResponse

object LicenseRequester {
    /**
     * 条款版本号请求
     *
     * @param response
     */
    fun queryAccountLicenseVersion(response: BaseResponse, tag: String?) {
        HttpRequestCenter.getRequest(URL.ACCOUNT_LICENSE_VERSION_QUERY, response, null, tag)
    }

    /**
     * 更新条款版本号请求
     */
    fun updateAccountLicenseVersion(
        licenseVersion: Int,
        response: BaseResponse, tag: String?
    ) {
        val params = HashMap<String, String>()
        params["licenseVersion"] = licenseVersion.toString()
        HttpRequestCenter.formRequest(
            URL.ACCOUNT_LICENSE_VERSION_UPDATE,
            response, params, null, tag
        )
    }
}
