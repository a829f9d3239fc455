/*
 * Binds one search result row: onBindView sets the title, the subtitle and a click listener that
 * hands the item to the adapter's callback, if one is set. highlightText colours the first
 * case-insensitive match of the query in the title it reads back from the view, so it must run
 * after onBindView. resetHighlight turns a spanned title back into plain text.
 */
package com.vivo.location.rail.search

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.util.CommonUtil
import com.vivo.common.view.ListContent
import com.vivo.location.R
import com.vivo.location.rail.dto.AddressItemDTO
import java.util.Locale

class SearchAddressVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val listContent = itemView.findViewById<ListContent>(R.id.position_item)
    private val context: Context = itemView.context

    fun onBindView(item: AddressItemDTO, addressSelectCallBack: SearchAddressAdapter.AddressSelectCallBack?) {
        listContent?.setTitle(item.name)
        listContent?.setSubtitle(item.address)
        itemView.setOnClickListener {
            handleItemClick(addressSelectCallBack, item, it)
        }
    }
    private fun handleItemClick(callback: SearchAddressAdapter.AddressSelectCallBack?, item: AddressItemDTO,it: View) {
        callback?.onAddressItemClick(item)
    }
    fun highlightText(query: String) {
        highlightTextView(listContent, query)
    }

    fun resetHighlight() {
        listContent?.let { resetTextViewHighlight(it) }
    }
    /**
     * Both strings are lowercased with Locale.ROOT and only the first match gets the span. For
     * example, title "Park Road" and query "road" give startIndex 5 and endIndex 5 + 4 = 9.
     */
    private fun highlightTextView(textView: ListContent, query: String) {
        val originalText = listContent.titleView.text.toString()
        if (originalText.isEmpty() || query.isEmpty()) return

        val spannable = SpannableString(originalText)
        val lowercaseOriginal = originalText.lowercase(Locale.ROOT)
        val lowercaseQuery = query.lowercase(Locale.ROOT)

        val startIndex = lowercaseOriginal.indexOf(lowercaseQuery)
        if (startIndex >= 0) {
            val endIndex = startIndex + query.length
            val highlightColor = if(CommonUtil.isDarkMode(context))
                CommonUtil.mSystemDarkColor
            else
                CommonUtil.mSystemColor
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            listContent?.setTitle(spannable)
        }
    }

    /**
     * Only a SpannableString title is replaced, by its plain text; any other title is left as it
     * is.
     */
    private fun resetTextViewHighlight(listContent: ListContent) {
        val currentText = listContent.titleView.text
        if (currentText is SpannableString) {
            listContent.setTitle(currentText.toString())
        }
    }
}
