package com.vivo.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.vivo.common.R
import java.util.Collections

object FCStringUtil {
    fun toSBC(input: String): String? = String(input.toCharArray().apply {
        for (i in 0 until size) {
            // Only '*' is converted; adding 65248 maps it to its full-width form. Every other
            // character is returned as is.
            if (this[i] == 42.toChar()) {
                this[i] = (this[i] + 65248)
            }
        }
    })

    /**
     * Create a text span with a default black color.
     *
     * @param mContext The context of the text view.
     * @param text The original string.
     */
    fun createCommonSpan(mContext: Context, text: String): SpannableString =
        SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(mContext, R.color.adapt_night_black)
                ),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * Create a text span with optional text color.
     *
     * @param mContext The context of the text view.
     * @param text The original string.
     * @param textColorId The id of text color. Default value is R.color.adapt_night_black.
     */
    @SuppressLint("ResourceType")
    fun createCommonSpan(
        mContext: Context,
        text: String,
        textColorId: Int = R.color.adapt_night_black
    ): SpannableString =
        SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(mContext, textColorId)
                ),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    fun createProtocolSpan(
        mContext: Context,
        text: String,
        onClick: (() -> Unit)?,
        updateDrawState: (() -> Unit)? = null,
        textColorId: Int? = null
    ): SpannableString = SpannableString(text).apply {
        setSpan(
            object : ClickableSpan() {
                // A null onClick makes the span clickable but do nothing.
                override fun onClick(widget: View) {
                    onClick?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.apply {
                        // textColorId is assigned directly as a color value, not resolved as a
                        // resource, unlike the fallback branches.
                        color = if (textColorId != null) {
                            textColorId
                        } else if (CommonUtil.isCardEnable()) {
                            ContextCompat.getColor(
                                mContext,
                                R.color.torviria_theme_primary_color_green_rom15_0
                            )
                        } else {
                            ContextCompat.getColor(mContext, R.color.torviria_theme_primary_color_green)
                        }
                        isUnderlineText = false
                    }
                    // Called after the color and underline are set, so the callback cannot change
                    // ds because it receives no paint.
                    updateDrawState?.invoke()
                }
            },
            0,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


    /**
     * 填充string资源中，%s形式的占位符
     *
     * @param parentSpan 要被替换的SpannableString，格式如 string = "今天是 %1$s，明天是 %2$s"
     * @param args 要填充占位符的 SpannableString 数组，数组中均为SpannableString(自带样式)
     * @return 返回的SpannableStringBuilder，由原SpannableString和传入的args数组变成
     */
    fun matchingSpan(parentSpan: SpannableString, args: ArrayList<SpannableString>): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        if (args.isEmpty()) {
            ssb.append(parentSpan)
            return ssb
        }
        val placeIndex = arrayListOf<Int>()
        for (i in 0 until args.size) {
            // Placeholder i+1 is searched as "%n$s". A missing one gives -1, which sorts first.
            val res = parentSpan.indexOf("%${i + 1}\$s")
            placeIndex.add(res)
        }

        val sortIndex = arrayListOf<Int>().apply { addAll(placeIndex) }.apply { sort() }
        val orderedArgs = ArrayList(args)
        for (i in placeIndex.indices) {
            // This realigns args from argument number to position of appearance, in a copy so the
            // caller's list is left as it was.
            val index = sortIndex.indexOf(placeIndex[i])
            orderedArgs[index] = args[i]
        }

        // No empty part is kept after a trailing placeholder (as Java's split), which the count
        // below makes up for when the string ends with a placeholder.
        val parts = parentSpan.split(
            Regex("%\\d\\\$s")
        ).dropLastWhile { it.isEmpty() }

        val endsWithPlaceholder = parentSpan.contains(Regex("%\\d\\\$s$"))
        var count = parts.size
        if (endsWithPlaceholder) {
            count += 1
        }

        // On a mismatch the template is returned unfilled, with its placeholders left in.
        if (count != args.size + 1) {
            FCLogUtil.i("FC.DateTimeUtils", "传入参数 args 数组长度不对")
            ssb.append(parentSpan)
            return ssb
        }

        for (i in args.indices) {
            ssb.append(parts[i])
            ssb.append(orderedArgs[i])
        }

        if (!endsWithPlaceholder) {
            ssb.append(parts.last())
        }

        return ssb
    }

    /**
     * 填充string资源中，%s形式的单个占位符
     *
     * @param parentSpan 要被替换的SpannableString，格式如 string = "今天是 %1$s"
     * @param arg 要填充占位符的 SpannableString，为SpannableString(自带样式)
     * @return 返回的SpannableStringBuilder，由原SpannableString和传入的arg变成
     */
    fun matchingSimpleSpan(parentSpan: SpannableString, arg: SpannableString): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()

        val parts = parentSpan.split(
            Regex("%\\d\\\$s")
        )

        // Anything other than exactly one placeholder, including one at the very end, returns the
        // template unchanged.
        if (parts.size != 2) {
            FCLogUtil.i("FC.DateTimeUtils", "传入参数 args 数组长度不对")
            ssb.append(parentSpan)
            return ssb
        }

        ssb.append(parts[0]).append(arg).append(parts[1])

        return ssb
    }
}

/** The text with each occurrence of [keyWords] (any case) in [color]; without key words, as is. */
fun String.highlightKeywordInString(keyWords: String?, color: Int): CharSequence {
    if (keyWords.isNullOrEmpty()) return this
    val spannable = SpannableString(this)
    var start = indexOf(keyWords, ignoreCase = true)
    while (start >= 0) {
        spannable.setSpan(ForegroundColorSpan(color), start, start + keyWords.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(keyWords, start + keyWords.length, ignoreCase = true)
    }
    return spannable
}
