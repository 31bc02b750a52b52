/*
 * Provides the navigation action from the card view screen to the card edit screen, carrying the
 * four values that ReviewNoteCardEditFragmentArgs.fromBundle reads back.
 */
package com.tortario.reviewnote.ui.fragment.card

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.reviewnote.R

/**
 * The private constructor means this type only groups the action class and its factory and is
 * never created.
 */
public class ReviewNoteCardViewFragmentDirections private constructor() {
  public data class ActionReviewNoteCardViewFragmentToReviewNoteCardEditFragment(
    val noteId: Long,
    val noteCoverId: Long,
    val cardId: Long,
    val reasonStatus: String
  ) : NavDirections {
    /**
     * Names the action declared in the navigation resources, which picks the destination.
     */
    override val actionId: Int = R.id.action_reviewNoteCardViewFragment_to_reviewNoteCardEditFragment

    override val arguments: Bundle
      get() {
        // Each read builds a fresh Bundle, so changing one result does not affect later reads. Its
        // keys must match those that fromBundle expects.
        val result = Bundle()
        result.putLong("noteId", this.noteId)
        result.putLong("noteCoverId", this.noteCoverId)
        result.putString("reasonStatus", this.reasonStatus)
        result.putLong("cardId", this.cardId)
        return result
      }

    // Hashed and printed in the order noteId, noteCoverId, reasonStatus, cardId
    override fun hashCode(): Int {
      var result = noteId.hashCode()
      result = 31 * result + noteCoverId.hashCode()
      result = 31 * result + reasonStatus.hashCode()
      result = 31 * result + cardId.hashCode()
      return result
    }

    override fun toString(): String =
      "ActionReviewNoteCardViewFragmentToReviewNoteCardEditFragment(noteId=$noteId, noteCoverId=$noteCoverId, reasonStatus=$reasonStatus, cardId=$cardId)"
  }

  public companion object {
    /**
     * Returns the action as plain NavDirections, so callers only need actionId and arguments; the
     * parameter order matches the data class constructor.
     */
    public fun actionToReviewNoteCardEditFragment(
      noteId: Long,
      noteCoverId: Long,
      cardId: Long,
      reasonStatus: String
    ): NavDirections = ActionReviewNoteCardViewFragmentToReviewNoteCardEditFragment(noteId, noteCoverId,
        cardId, reasonStatus)
  }
}
