/*
 * Base for paging adapters that only passes the given DiffUtil item callback to PagingDataAdapter,
 * which uses it to diff items.
 */
package com.tortario.qanda.baseapp.ui

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BasePagingAdapter<T : Any, VH : RecyclerView.ViewHolder> :
    PagingDataAdapter<T, VH> {
    constructor(
        diffItemCallback: DiffUtil.ItemCallback<T>
    ) : super(diffItemCallback)
}
