/*
 * Holds a response's code, success flag, optional message and optional payload.
 */
package com.vivo.common.net.response

data class HttpBaseResponseBean(val code: Int,
                                val success: Boolean,
                                val msg: String? = null,
                                val data: Any? = null) {

    /**
     * Prints code, msg and data under the label HttpBaseResponseEntity; the success flag is not
     * printed.
     */
    override fun toString(): String {
        return "HttpBaseResponseEntity{" +
                "code=" + code +
                ", msg='" + msg + '\''.toString() +
                ", data=" + data +
                '}'.toString()
    }
}
