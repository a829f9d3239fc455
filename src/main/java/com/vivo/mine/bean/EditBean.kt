/*
 * Serializable holder for a type, nickname and avatar, each nullable and all set together by its
 * one constructor.
 */
package com.vivo.mine.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class EditBean : Serializable {

    var type: Int? = null

    var nickName: String? = null
    var avatar: String? = null

    constructor(type: Int?, nickName: String?, avatar: String?) {
        this.type = type
        this.nickName = nickName
        this.avatar = avatar
    }
}
