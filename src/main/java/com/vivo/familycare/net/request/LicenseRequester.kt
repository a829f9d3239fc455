/*
 * Sends the account license version to the server: one call reads the current version with a GET,
 * and the other posts a new version as a form field. Both hand the result to the caller's
 * BaseResponse and pass no request tag.
 */
package com.vivo.familycare.net.request

import com.vivo.common.net.URL
import com.vivo.common.net.request.HttpRequestCenter
import com.vivo.common.net.response.BaseResponse

import java.util.HashMap

object LicenseRequester {

    /**
     * 查询许可协议版本号
     */
    fun queryAccountLicenseVersion(response: BaseResponse) {
        HttpRequestCenter.getRequest(URL.ACCOUNT_LICENSE_VERSION_QUERY, response, tag = null)
    }

    /**
     * 更新许可协议版本号
     */
    fun updateAccountLicenseVersion(licenseVersion: Int, response: BaseResponse) {
        val formMap: HashMap<String, String> = HashMap()
        // The version goes out as its decimal string under the form key licenseVersion, so 3 is
        // sent as "3".
        formMap["licenseVersion"] = licenseVersion.toString()
        HttpRequestCenter.formRequest(URL.ACCOUNT_LICENSE_VERSION_UPDATE, response, formMap, tag = null)
    }
}
