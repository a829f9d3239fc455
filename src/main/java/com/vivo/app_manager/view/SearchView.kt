package com.vivo.app_manager.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import lib.modules.appmanager.search.SearchControlHelper

/**
 * The search box of the app-limit screen: a text field and a button. A tap on the field enters
 * search mode when the listener's processSearchClick allows it; the button, or exitSearchMode,
 * clears the text and leaves it. Text changes go to the listener.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface SearchListener {
        fun onSearchTextChanged(text: String?)
        fun processSearchClick(): Boolean
    }

    private val editText = EditText(context)
    private val button = Button(context)
    private var searchListener: SearchListener? = null
    val searchControl = SearchControlHelper { exitSearchMode() }

    init {
        orientation = HORIZONTAL
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        button.setText(android.R.string.cancel)
        editText.setOnClickListener {
            if (searchListener?.processSearchClick() != false) searchControl.switchToSearch()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchListener?.onSearchTextChanged(s?.toString())
            }
        })
        button.setOnClickListener { exitSearchMode() }
    }

    fun setSearchListener(listener: SearchListener?) {
        searchListener = listener
    }

    fun setButtonText(text: CharSequence) {
        button.text = text
    }

    fun exitSearchMode() {
        editText.setText("")
        searchControl.switchToNormal()
    }
}
