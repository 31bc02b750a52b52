package com.tortario.qanda.baseapp.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over the app's [BaseRecyclerViewAdapter] (written from its subclasses): it keeps a copy of the
 * given items, and [updateItems] replaces them (subclasses add what they reset with the items).
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(list: List<T>?) :
    BaseRecyclerViewAdapter<T, VH>(list?.toMutableList()) {

    open fun updateItems(items: List<T>?) {
        setItems(items)
    }
}
