/*
 * Builds the navigation from the scrap note setting screen to the add/modify screen. The companion
 * factory returns a NavDirections value. That value pairs the action id with a Bundle holding
 * title, coverId, noteId and coverItemType under those exact key names.
 */
package com.tortario.scrapnote.ui.fragment.setting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.scrapnote.R
import java.io.Serializable

class ScrapNoteSettingFragmentDirections private constructor() {
  public data class ActionScrapNoteSettingFragmentToScrapNoteAddModifyFragment(
    public val title: String,
    public val coverId: Long,
    public val noteId: Long,
    public val coverItemType: CoverItemType
  ) : NavDirections {
    public override val actionId: Int = R.id.action_scrapNoteSettingFragment_to_scrapNoteAddModifyFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A fresh Bundle is built on every read of arguments.
        val result = Bundle()
        result.putString("title", this.title)
        result.putLong("coverId", this.coverId)
        // The cover item type is stored as a Parcelable if its class implements Parcelable,
        // otherwise as a Serializable. If it implements neither, the coverItemType key is left
        // out. The check runs against the class each time the arguments are read.
        if (Parcelable::class.java.isAssignableFrom(CoverItemType::class.java)) {
          result.putParcelable("coverItemType", this.coverItemType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CoverItemType::class.java)) {
          result.putSerializable("coverItemType", this.coverItemType as Serializable)
        }
        result.putLong("noteId", this.noteId)
        return result
      }
  }

  public companion object {
    /**
     * Only this factory creates the action, since the outer class's constructor is private; it
     * returns the action typed as NavDirections.
     */
    public fun actionScrapNoteSettingFragmentToScrapNoteAddModifyFragment(
      title: String,
      coverId: Long,
      noteId: Long,
      coverItemType: CoverItemType
    ): NavDirections =
        ActionScrapNoteSettingFragmentToScrapNoteAddModifyFragment(title, coverId, noteId,
        coverItemType)
  }
}
