/*
 * Builds request parameter maps for a child account's security question and secret code and passes
 * them to HttpRequestCenter. It uses POST for changes and checks and GET for the device list and
 * question lookups. Nothing is returned: each outcome reaches the caller through the supplied
 * BaseResponse, and the tag is forwarded unchanged. The object holds no state, so calls are
 * independent and can come in any order.
 */
package com.vivo.mine.request

import com.vivo.common.net.URL
import com.vivo.common.net.request.HttpRequestCenter
import com.vivo.common.net.response.BaseResponse

object PassWordRequester {

    fun changePasswordQuestions(
        question: String,
        answer: String,
        childAccount: String,
        response: BaseResponse,
        tag: String?
    ) {
        // An empty childAccount returns before any request is made, so response gets no callback
        // at all; getChildDevices, getQuestion, setPassWordQuestions and vertifyAnswer use the
        // same guard.
        if (childAccount.isEmpty()) return
        val map = HashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("question", question)
            put("answer", answer)
        }
        HttpRequestCenter.postRequest(URL.CHANGE_PWD_QUESTION, response, map, null, tag)
    }

    fun getChildDevices(childAccount: String, response: BaseResponse, tag: String?) {
        if (childAccount.isEmpty()) return
        // The GET calls take a String-valued map, while the POST calls build Any-valued maps.
        val map = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.DEVICE_LIST, response, map, tag)
    }

    fun getQuestion(childAccount: String, response: BaseResponse, tag: String?) {
        if (childAccount.isEmpty()) return
        val map = HashMap<String, String>().apply {
            put("childAccount", childAccount)
        }
        HttpRequestCenter.getRequest(URL.GET_QUESTION, response, map, tag)
    }

    fun setPassWordQuestions(
        secretCode: String,
        question: String,
        answer: String,
        childAccount: String,
        response: BaseResponse,
        tag: String?
    ) {
        if (childAccount.isEmpty()) return
        val map = HashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("secretCode", secretCode)
            put("question", question)
            put("answer", answer)
        }
        HttpRequestCenter.postRequest(URL.SET_PWD, response, map, null, tag)
    }

    fun vertifyAnswer(
        answer: String,
        childAccount: String,
        response: BaseResponse,
        tag: String?
    ) {
        if (childAccount.isEmpty()) return
        val map = HashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("answer", answer)
        }
        HttpRequestCenter.postRequest(URL.VERTIFY_ANSWER, response, map, null, tag)
    }

    fun checkPassWord(
        secretCode: String,
        childAccount: String,
        response: BaseResponse,
        tag: String?
    ) {
        val map = HashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("secretCode", secretCode)
        }
        HttpRequestCenter.postRequest(URL.CHECK_PWD, response, map, null, tag)
    }

    fun modifyPassWord(
        modifyType: String,
        oldSecretCode: String,
        newSecretCode: String,
        childAccount: String,
        response: BaseResponse,
        tag: String?
    ) {
        val map = HashMap<String, Any>().apply {
            put("childAccount", childAccount)
            put("modifyType", modifyType)
            // The old code is sent only for the "normal" type; with any other modifyType the map
            // holds just childAccount, modifyType and secretCode, and oldSecretCode is dropped.
            if ("normal" == modifyType) {
                put("oldSecretCode", oldSecretCode)
            }
            // newSecretCode goes under the same secretCode key that checkPassWord and
            // setPassWordQuestions use.
            put("secretCode", newSecretCode)
        }
        HttpRequestCenter.postRequest(URL.MODIFY_PWD, response, map, null, tag)
    }
}
