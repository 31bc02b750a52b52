/*
 * Describes the navigation action from the feed detail screen to the answer screen, carrying one
 * optional comment. The companion factory builds the action. arguments packs the comment into a
 * new Bundle under "comment", the same key that DetailAnswerFragmentArgs.fromBundle reads.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.qanda.community.R
import com.tortario.qanda.community.model.CommentParcel
import java.io.Serializable

public class DetailFeedFragmentDirections private constructor() {
  public data class ActionDetailFeedFragmentToDetailAnswerFragment(
    @JvmField
    public val comment: CommentParcel? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_detailFeedFragment_to_detailAnswerFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried first, so a type that is both is stored as Parcelable; a null
        // comment is still written under the key.
        if (Parcelable::class.java.isAssignableFrom(CommentParcel::class.java)) {
          result.putParcelable("comment", this.comment as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CommentParcel::class.java)) {
          result.putSerializable("comment", this.comment as Serializable?)
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionDetailFeedFragmentToDetailAnswerFragment

      if (comment != other.comment) return false

      return true
    }

    /**
     * Equality and hash use only comment, because actionId is the same for every instance.
     */
    override fun hashCode(): Int {
      return comment?.hashCode() ?: 0
    }
  }

  public companion object {
    @JvmStatic
    public fun actionDetailFeedFragmentToDetailAnswerFragment(comment: CommentParcel?): NavDirections
        = ActionDetailFeedFragmentToDetailAnswerFragment(comment)
  }
}
