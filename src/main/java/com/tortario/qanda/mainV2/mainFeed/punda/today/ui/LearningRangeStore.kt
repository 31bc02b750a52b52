package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import com.tortario.punda.entity.Subject
import com.tortario.qanda.data.common.source.local.LocalStore
import javax.inject.Inject

/**
 * The learning range's chosen sections, written from the range screen that reads and saves them: they are kept in
 * LocalStore.selectedSectionIds, which the next-question request sends.
 */
class LearningRangeStore @Inject constructor(private val localStore: LocalStore) {

    fun fetchSelectedSubjects(): ArrayList<Int> = ArrayList(localStore.selectedSectionIds)

    /** Keeps the checked sections (level 2 rows); chapters are never kept. */
    fun setSelectedSubjects(subjects: ArrayList<Subject>) = localStore.putString(
        "selected_section_ids",
        subjects.filter { it.viewType == 2 && it.isChecked }.joinToString(",") { it.id.toString() }
    )

    fun setChanged(changed: Boolean) = localStore.putBoolean("learning_range_changed", changed)

    fun hasShown(key: String): Boolean = localStore.getBoolean(key, false)

    fun markShown(key: String) = localStore.putBoolean(key, true)
}
