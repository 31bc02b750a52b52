/*
 * Supplies zero or one divider row, chosen by visible. The row carries no data, so binding does
 * nothing.
 */
package com.tortario.qanda.mainV2.mypage.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R

class DividerItemAdapter(
    val tag: String,
    visible: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var visible: Boolean = visible
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.my_page_list_item_divider_view, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Do nothing
    }

    override fun getItemCount(): Int {
        // Changing visible does not notify the adapter, so the caller must refresh it for the row
        // to appear or disappear.
        return if (visible) 1 else 0
    }
}
