/*
 * Hand-written bindings for the guide's major page and its comments page. Each constructor finds
 * its views by id once; a missing id makes requireViewById throw, and a wrong view type fails the
 * cast. No variables or observed fields exist, so the overrides refuse every variable and run
 * nothing.
 */
package app.modules.main.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ToolbarTitleBinding

/** The views of layout/actv_guide_university_major (no variables to bind). */
class GuideUniversityMajorBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Wraps the included toolbar view in its own binding, whose root is the view with this id.
     */
    val toolbar: ToolbarTitleBinding = ToolbarTitleBinding.bind(root.requireViewById(R.id.toolbar))
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    val tvSubtitle: TextView = root.requireViewById(R.id.tv_subtitle)
    /**
     * The main image of the contents.
     */
    val imgvContent: ImageView = root.requireViewById(R.id.imgv_content)
    /**
     * The writer's picture, name and date follow.
     */
    val ivProfile: ImageView = root.requireViewById(R.id.iv_profile)
    val tvNickname: TextView = root.requireViewById(R.id.tv_nickname)
    val tvDate: TextView = root.requireViewById(R.id.tv_date)
    /**
     * The body's list; rvRelated further down holds the related contents.
     */
    val rvContents: RecyclerView = root.requireViewById(R.id.rv_contents)
    /**
     * The clickable like area, with ivLike as its icon and tvLikeCount as its count.
     */
    val btnLike: View = root.requireViewById(R.id.btn_like)
    val ivLike: ImageView = root.requireViewById(R.id.iv_like)
    val tvLikeCount: TextView = root.requireViewById(R.id.tv_like_count)
    val btnComment: View = root.requireViewById(R.id.btn_comment)
    val tvCommentCount: TextView = root.requireViewById(R.id.tv_comment_count)
    /**
     * The signed-in user's own picture, apart from the writer's ivProfile.
     */
    val myProfileImage: ImageView = root.requireViewById(R.id.my_profile_image)
    val rvRelated: RecyclerView = root.requireViewById(R.id.rv_related)

    /**
     * No variables are declared, so every id is refused.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    /**
     * Views are filled from code, so nothing needs executing.
     */
    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    /**
     * Zero observed fields were passed to the superclass.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}

/** The views of layout/actv_guide_university_comments (no variables to bind). */
class GuideUniversityCommentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Wraps the included toolbar view in its own binding, as on the major page.
     */
    val toolbar: ToolbarTitleBinding = ToolbarTitleBinding.bind(root.requireViewById(R.id.toolbar))
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    val ivProfile: ImageView = root.requireViewById(R.id.iv_profile)
    val tvNickname: TextView = root.requireViewById(R.id.tv_nickname)
    val tvDate: TextView = root.requireViewById(R.id.tv_date)
    /**
     * The list of comments, to which a newly posted comment is appended.
     */
    val rvComments: RecyclerView = root.requireViewById(R.id.rv_comments)
    val etComment: EditText = root.requireViewById(R.id.et_comment)
    /**
     * CommentFocusChangeListener shows or hides this button, and CommentTextWatcher enables it
     * only while the text is not blank.
     */
    val btnSubmit: TextView = root.requireViewById(R.id.btn_submit)

    /**
     * No variables are declared, so every id is refused.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    /**
     * No observed fields, so changes are never handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
