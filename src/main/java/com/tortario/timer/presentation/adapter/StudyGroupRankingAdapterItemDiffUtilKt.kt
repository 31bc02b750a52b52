/*
 * Tells the RecyclerView list differ how ranking rows match, whether they changed, and what
 * partial-update payload to pass when they did. Rows match by entity path. Header and footer rows
 * have no entity, so they never count as the same item and are treated as removed and reinserted
 * on each diff. Contents compare every listed entity field. The payload is a plain marker for
 * timing changes, or IsRankChanged or IsPoked.
 */
package com.tortario.timer.presentation.adapter

import androidx.recyclerview.widget.DiffUtil

val StudyGroupRankingAdapterItemDiffUtil = object : DiffUtil.ItemCallback<StudyGroupRankingAdapterItem>() {

    override fun areItemsTheSame(oldItem: StudyGroupRankingAdapterItem, newItem: StudyGroupRankingAdapterItem): Boolean {
        val oldEntity = oldItem.entity
        val newEntity = newItem.entity
        // Both entities must be present, so two header rows never match, even when their fields
        // are identical.
        return oldEntity != null && newEntity != null &&
            oldEntity.path == newEntity.path
    }

    override fun areContentsTheSame(oldItem: StudyGroupRankingAdapterItem, newItem: StudyGroupRankingAdapterItem): Boolean {
        val oldEntity = oldItem.entity
        val newEntity = newItem.entity
        // Path is checked again here, so rows whose paths differ can never count as having
        // unchanged contents.
        return oldEntity != null && newEntity != null &&
            oldEntity.path == newEntity.path &&
            oldEntity.inUse == newEntity.inUse &&
            oldEntity.elapsedSecond == newEntity.elapsedSecond &&
            oldEntity.todayElapsedSecond == newEntity.todayElapsedSecond &&
            oldEntity.fetchedAt == newEntity.fetchedAt &&
            oldEntity.isPoke == newEntity.isPoke
    }

    // Items without an entity (header, footer) never produce a payload.
    override fun getChangePayload(oldItem: StudyGroupRankingAdapterItem, newItem: StudyGroupRankingAdapterItem): Any? {
        val oldEntity = oldItem.entity
        val newEntity = newItem.entity
        if (oldEntity == null || newEntity == null) return null
        // Branch order sets priority: a fresh Any() for a timing change outranks path and poke
        // changes. For example, if inUse and isPoke both change, the result is Any(), not IsPoked.
        return if (oldEntity.inUse != newEntity.inUse)
            Any()
        else if (oldEntity.elapsedSecond != newEntity.elapsedSecond)
            Any()
        else if (oldEntity.todayElapsedSecond != newEntity.todayElapsedSecond)
            Any()
        else if (oldEntity.fetchedAt != newEntity.fetchedAt)
            Any()
        else if (oldEntity.path != newEntity.path)
            IsRankChanged
        else if (oldEntity.isPoke != newEntity.isPoke)
            IsPoked
        else
            null
    }
}
