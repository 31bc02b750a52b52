/*
 * Diff callback for integer ids, where equal values count as the same item.
 */
package com.tortario.premium.paywall

import androidx.recyclerview.widget.DiffUtil

private class UserIdDiffCallback : DiffUtil.ItemCallback<Int>() {

    override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem

    /**
     * The content check uses value equality too.
     */
    override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
}
