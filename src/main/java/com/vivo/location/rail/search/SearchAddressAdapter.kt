/*
 * Shows address search results as RecyclerView rows, each bound by SearchAddressVH to one
 * AddressItemDTO and the selection callback, with the title highlighted when a query is set.
 * setAddressList replaces the list and rebinds every row. updateData diffs the old list against
 * the new one, then swaps in the list and query so that only changed rows rebind. updateQuery
 * changes only the query. mAddressList and currentQuery are shared state read on every bind. A
 * holder keeps the callback it was bound with, so rows bound before setAddressSelectCallBack keep
 * a null one until they rebind.
 */
package com.vivo.location.rail.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.util.CommonUtil
import com.vivo.common.view.ListContent
import com.vivo.location.R
import com.vivo.location.rail.dto.AddressItemDTO

class SearchAddressAdapter : RecyclerView.Adapter<SearchAddressVH> () {
    private var mAddressList: MutableList<AddressItemDTO> = mutableListOf()
    private var mAddressSelectCallBack: AddressSelectCallBack? = null
    /**
     * Null or empty means no row is highlighted.
     */
    private var currentQuery: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAddressVH {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.search_address_vh_view_rom15_0, parent,false)
        return SearchAddressVH(view)
    }

    /**
     * Returning the position gives each row its own view type, so a recycled holder is only reused
     * at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return mAddressList.size
    }

    override fun onBindViewHolder(holder: SearchAddressVH, position: Int) {
        val addressItemDTO = mAddressList[position]
        holder.onBindView(addressItemDTO,mAddressSelectCallBack)
        // Rows with no query, or whose name lacks it (in any case, as the holder matches), get the plain title back.
        if (!currentQuery.isNullOrEmpty()) {
            if (addressItemDTO.name.contains(currentQuery!!, ignoreCase = true)) {
                holder.highlightText(currentQuery!!)
            } else {
                holder.resetHighlight()
            }
        } else {
            holder.resetHighlight()
        }
        if (CommonUtil.isCardEnable()) {
            val listContent: ListContent = holder.itemView.findViewById(R.id.position_item)
            // With 3 items, rows 0, 1 and 2 take the top, middle and bottom styles. With 1 item,
            // index is 0, and the 0 branch matches first and applies the single-row style.
            val index =  itemCount - 1
            // Card style: padding and divider depend on the item's place in the list
            when (position) {
                0 -> {
                    if (position == index) {
                        listContent.increasePaddingVertical()
                        listContent.showDividerLine(false)
                    } else {
                        listContent.increasePaddingTop()
                        listContent.showDividerLine(true)
                    }
                }
                index -> {
                    listContent.increasePaddingBottom()
                    listContent.showDividerLine(false)
                }
                else -> {
                    listContent.increasePaddingMiddle()
                    listContent.showDividerLine(true)
                }
            }
        }
    }


    fun setAddressList(addressList: List<AddressItemDTO>) {
        mAddressList.clear()
        mAddressList.addAll(addressList)
        notifyDataSetChanged()
    }


    fun setAddressSelectCallBack(addressSelectCallBack: AddressSelectCallBack) {
        this.mAddressSelectCallBack = addressSelectCallBack
    }


    interface AddressSelectCallBack {
        fun onAddressItemClick(addressItemDTO: AddressItemDTO)
    }

    fun updateData(newList: List<AddressItemDTO>,query: String?) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = mAddressList.size
            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items are matched by name alone, so two results with the same name count as one
                // item.
                return mAddressList[oldItemPosition].name == newList[newItemPosition].name
            }

            // Data class equality compares every field, so any change in an item rebinds its row; so
            // does a new query (the highlight) or a new place or list size (card padding and divider).
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mAddressList[oldItemPosition] == newList[newItemPosition] && currentQuery == query
                        && oldItemPosition == newItemPosition && mAddressList.size == newList.size
            }
        }

        // calculateDiff runs here and reads mAddressList and currentQuery as the old state, so it
        // must finish before they are replaced below.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        mAddressList.clear()
        mAddressList.addAll(newList)
        currentQuery = query
        // Dispatching after the swap lets the rows that rebind read the new list and query.
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateQuery(query: String?) {
        currentQuery = query
        notifyDataSetChanged()
    }
}
