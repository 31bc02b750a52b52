package app.modules.main.presentation.guide.comment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.modules.main.databinding.GuideUniversityCommentBinding
import app.modules.main.presentation.guide.major.ErrorHandler
import com.tortario.domain.entity.guide.GuideUniversityContents
import com.tortario.qanda.presenetation.guide.comment.GuideUniversityCommentActivity

/** The submit button shows while the comment field has the focus or holds text. */
class CommentFocusChangeListener(private val binding: GuideUniversityCommentBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        binding.btnSubmit.visibility =
            if (hasFocus || !binding.etComment.text.isNullOrBlank()) View.VISIBLE else View.GONE
    }
}

/** The submit button is enabled while the comment holds more than blanks. */
class CommentTextWatcher(private val binding: GuideUniversityCommentBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.btnSubmit.isEnabled = !s.isNullOrBlank()
    }
}

/** Sends the comment on the contents; the sent comment joins the list and the field is emptied. */
class CommentSubmitClickListener(
    private val binding: GuideUniversityCommentBinding,
    private val activity: GuideUniversityCommentActivity,
    private val contents: GuideUniversityContents
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = binding.etComment.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        binding.btnSubmit.isEnabled = false
        activity.disposables.add(activity.guideRepository.postComment(contents.id, text).subscribe({
            activity.commentAdapter?.add(it)
            binding.etComment.text = null
        }, {
            binding.btnSubmit.isEnabled = true
            ErrorHandler.accept(it)
        }))
    }
}

/** A comment tapped: the reply starts with its writer's name. */
class CommentItemClickListener(private val activity: GuideUniversityCommentActivity) : (GuideUniversityContents) -> Unit {
    override fun invoke(comment: GuideUniversityContents) {
        val nickname = comment.user?.nickname ?: return
        activity.binding.etComment.setText("@$nickname ")
        activity.binding.etComment.setSelection(activity.binding.etComment.length())
        activity.binding.etComment.requestFocus()
    }
}
