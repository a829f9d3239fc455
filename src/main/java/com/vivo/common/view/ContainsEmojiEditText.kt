/*
 * Strips emoji from every edit that reaches the box, typed or pasted, by adding one input filter
 * that rebuilds the inserted text without them.
 */
package com.vivo.common.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

/** An edit box that takes no emoji: typed or pasted emoji are dropped, other text is kept. */
class ContainsEmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    init {
        // The filter is appended to the existing filters, so ones set in the layout, such as a
        // length limit, still apply.
        filters = filters + InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            var i = start
            while (i < end) {
                // Walks code points, not chars, so an emoji stored as two chars is judged and
                // dropped as a whole.
                val codePoint = Character.codePointAt(source, i)
                if (!isEmoji(codePoint)) kept.appendCodePoint(codePoint)
                i += Character.charCount(codePoint)
            }
            if (kept.length == end - start) null else kept
        }
    }

    private fun isEmoji(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF || codePoint in 0xE0020..0xE007F ||
            (Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt() &&
                (codePoint in 0x2300..0x23FF || codePoint in 0x2B00..0x2BFF)) ||
            codePoint in 0x2600..0x27BF || codePoint == 0xFE0F || codePoint == 0x200D
}
