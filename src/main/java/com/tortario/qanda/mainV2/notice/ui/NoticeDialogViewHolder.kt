/*
 * Holds one notice item's view binding for reuse by a RecyclerView.
 */
package com.tortario.qanda.mainV2.notice.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.databinding.ItemNoticeBinding

internal class NoticeDialogViewHolder(
    val binding: ItemNoticeBinding,
) : RecyclerView.ViewHolder(binding.root)
