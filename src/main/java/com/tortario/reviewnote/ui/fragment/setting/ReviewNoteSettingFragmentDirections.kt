/*
 * Describes the navigation action from the review note settings screen to the add/modify screen,
 * carrying a title, cover id, note id and cover item type. b() packs these into a Bundle under
 * keys named after the properties, and c() returns the action's resource id.
 */
package com.tortario.reviewnote.ui.fragment.setting

import android.os.Bundle
import android.os.Parcelable
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.reviewnote.R
import f5.m_2
import java.io.Serializable

class ReviewNoteSettingFragmentDirections {
    data class ActionReviewNoteSettingFragmentToReviewNoteAddModifyFragment(val title: String, val coverId: Long, val noteId: Long, val coverItemType: CoverItemType) : m_2 {
        /**
         * Fixed for every instance whatever the arguments are; c() returns this value.
         */
        val actionId: Int = R.id.action_reviewNoteSettingFragment_to_reviewNoteAddModifyFragment

        override fun b(): Bundle {
            val result = Bundle()
            result.putString("title", this.title)
            result.putLong("coverId", this.coverId)
            // coverItemType is stored as Parcelable if CoverItemType implements it, otherwise as
            // Serializable; if it implements neither, the key is left out.
            if (Parcelable::class.java.isAssignableFrom(CoverItemType::class.java)) {
                result.putParcelable("coverItemType", this.coverItemType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CoverItemType::class.java)) {
                result.putSerializable("coverItemType", this.coverItemType as Serializable)
            }
            result.putLong("noteId", this.noteId)
            return result
        }

        override fun c(): Int = actionId

    }

    companion object
}
