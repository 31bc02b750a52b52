package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.qanda.community.R
import com.tortario.qanda.community.model.toCommentParcel
import com.tortario.qanda.domain.community.model.Comment

/**
 * From the profile's accepted-answer list to the thread of one accepted comment, which travels as
 * a CommentParcel under "comment" (what DetailAnswerFragmentArgs reads).
 */
class AcceptedAnswerFragmentDirections private constructor() {
  private data class ActionAcceptedAnswerFragmentToAcceptedCommentFragment(
    val comment: Comment
  ) : NavDirections {
    override val actionId: Int = R.id.action_acceptedAnswerFragment_to_acceptedCommentFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelable("comment", this.comment.toCommentParcel())
        return result
      }
  }

  companion object {
    fun actionAcceptedAnswerFragmentToAcceptedCommentFragment(comment: Comment): NavDirections =
      ActionAcceptedAnswerFragmentToAcceptedCommentFragment(comment)
  }
}
