/*
 * Serves as the preview view that ToastThumb asks for, turning a position into a label that is set
 * as the indexer's title. With header size 2 and alphabet size 26, pos 1 shows "√", pos 2 shows
 * alphabet[0] and pos 28 returns null. The same instance is returned each time, so each call
 * overwrites the previous title; a null context throws at construction.
 */
package com.vivo.app_manager.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.vivo.toastthumb.ToastThumb

/**
 * 子类 ToastText
 * 作用：获取左滑操作数据，构建左滑交小块内容
 */
@SuppressLint("UseCompatLoadingForDrawables", "AppCompatCustomView")
class ToastText(context: Context?) : SecondaryIndexer(context!!, null), ToastThumb.c_2 {
    companion object {
        // 特殊字符
        const val THUMB_STR_SPECIAL = "#"

        // 初始字符
        const val THUMB_STR_START = "start"

        // 初始字符位置
        const val THUMB_START_POSITION = 0

        // 超出索引找不到位置
        const val THUMB_NO_POSITION = -1

        // 提示块的结束边距
        const val TOAST_THUMB_MARGIN_END = 40

        // 提示块出现的延时
        const val TOAST_DELAY_TIME = 300L
    }

    /**
     * 获取小块提示内容
     * */
    override fun getView(view: ToastThumb, pos: Int): View? {
        // 设置显示字符
        val string: String = if (pos < view.header.size) {
            // 如果未到达第一个字母，则显示根号
            "√"
        } else if (pos >= view.header.size + view.alphabet.size) {
            // 索引终点
            return null
        } else {
            // 正常数据提取
            view.alphabet[pos - view.header.size]
        }
        // 设置小块提示语句的标题
        setTitle(string)
        // 返回ToastText实例
        return this
    }
}
