/*
 * Builds the NavDirections for the comment list's two exits. Each private data class pairs a
 * navigation action id with a Bundle of its arguments, and the private constructor leaves the
 * companion's factories as the only way to create them. The keys written into each Bundle are the
 * names the target destination reads its arguments by.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.qanda.community.R

/**
 * Where the profile's comment list leads: back to the community main screen (empty list's button)
 * and to the thread of a comment.
 */
class CommentListFragmentDirections private constructor() {
  private data class ActionMainFragment(
    val tabIndex: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment

    /**
     * Built anew on each read, so every navigation gets its own Bundle holding the tab index under
     * "tabIndex".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("tabIndex", this.tabIndex)
        return result
      }
  }

  private data class ActionCommentListFragmentToCommentFragment(
    val commentId: String,
    val answerId: Int,
    val firstPage: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_commentListFragment_to_commentFragment

    /**
     * Each read gives a new Bundle with all three values, e.g. commentId "c1", answerId 4 and
     * firstPage 1 become three entries under their own names.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("commentId", this.commentId)
        result.putInt("answerId", this.answerId)
        result.putInt("firstPage", this.firstPage)
        return result
      }
  }

  companion object {
    fun actionMainFragment(tabIndex: Int): NavDirections = ActionMainFragment(tabIndex)

    fun actionCommentListFragmentToCommentFragment(
      commentId: String,
      answerId: Int,
      firstPage: Int
    ): NavDirections = ActionCommentListFragmentToCommentFragment(commentId, answerId, firstPage)
  }
}
