/*
 * Every edit of the input box runs a place search, and only the answer to the newest keyword
 * reaches the list. The typed text is trimmed first, and an empty keyword clears the list without
 * a request. Each non-empty keyword starts an asynchronous tips request scoped to the current
 * city. Its listener drops answers whose keyword is no longer mQuery, and passes the rest to
 * onGetInputtips, which keeps only tips that have a point. Tapping a row ends the screen with
 * RESULT_OK and the chosen item as an extra.
 */
package com.vivo.location.rail.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.vivo.location.R
import com.vivo.location.rail.RailEditActivity
import com.vivo.location.rail.dto.AddressItemDTO
import com.vivo.location.utils.FCMapUtils

/**
 * Searches places by the typed words and hands the chosen one back to the fence editor as an
 * [AddressItemDTO].
 */
class SearchPositionActivity : AppCompatActivity(), Inputtips.InputtipsListener {
    private val mAdapter = SearchAddressAdapter()
    /**
     * The newest keyword. Stale answers are told apart by it, and refreshSearch reruns it.
     */
    private var mQuery: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_position)
        findViewById<RecyclerView>(R.id.search_position_list).apply {
            layoutManager = LinearLayoutManager(this@SearchPositionActivity)
            adapter = mAdapter
        }
        mAdapter.setAddressSelectCallBack(object : SearchAddressAdapter.AddressSelectCallBack {
            override fun onAddressItemClick(addressItemDTO: AddressItemDTO) {
                setResult(RESULT_OK, Intent().putExtra(RailEditActivity.RESULT_DATA_FROM_SEARCH_POSITION, addressItemDTO))
                finish()
            }
        })
        findViewById<EditText>(R.id.search_position_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes input of only spaces count as empty.
                search(s?.toString()?.trim().orEmpty())
            }
        })
    }

    /**
     * Requests can answer out of order. After typing "ab" then "abc", a late answer for "ab" finds
     * mQuery set to "abc" and is dropped.
     */
    private fun search(keyword: String) {
        mQuery = keyword
        if (keyword.isEmpty()) {
            mAdapter.updateData(emptyList(), keyword)
            return
        }
        Inputtips(this, InputtipsQuery(keyword, FCMapUtils.getCurrentCity())).apply {
            setInputtipsListener { tips, code ->
                if (keyword == mQuery) this@SearchPositionActivity.onGetInputtips(tips, code)
            }
            requestInputtipsAsyn()
        }
    }

    /**
     * A null tips list gives an empty list; the adapter also gets the keyword in force.
     */
    override fun onGetInputtips(tips: MutableList<Tip>?, code: Int) {
        // Tips without a point (bus lines, keywords) can't be a fence's place.
        val list = tips.orEmpty().filter { it.point != null }.map {
            AddressItemDTO(it.name, it.address, it.point.longitude, it.point.latitude)
        }
        mAdapter.updateData(list, mQuery)
    }

    companion object {
        /**
         * Runs the current keyword again; with none yet it clears the list.
         */
        @JvmStatic fun refreshSearch(activity: SearchPositionActivity) = activity.search(activity.mQuery.orEmpty())
    }
}
