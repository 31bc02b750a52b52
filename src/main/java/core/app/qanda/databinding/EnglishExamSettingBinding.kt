/*
 * Binds the exam setting screen's views by id, including nested bindings for the toolbar and the
 * info header. The private constructors mean instances come only from inflate or bind, which look
 * up every view once. A missing id makes requireViewById throw, so the layout files and these ids
 * must change together.
 */
package core.app.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ToolbarTitleBinding

/** The views of layout/actv_english_exam_setting. */
class EnglishExamSettingBinding private constructor(
    private val rootView: LinearLayout,
    val layoutContainer: LinearLayout,
    val toolbar: ToolbarTitleBinding,
    val layoutIndex: View,
    val info: ImageView,
    val layoutHeader: EnglishInfoHeaderBinding,
    val et: EditText,
    val recyclerView: RecyclerView,
    val next: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EnglishExamSettingBinding {
            // With no parent given, the root's layout params from the XML are dropped, and the
            // caller must attach the view itself.
            val root = inflater.inflate(R.layout.actv_english_exam_setting, null, false) as LinearLayout
            // The root is passed twice because the layout's root LinearLayout is also the
            // layoutContainer field.
            return EnglishExamSettingBinding(
                root, root,
                ToolbarTitleBinding.bind(root.requireViewById(R.id.toolbar)),
                root.requireViewById(R.id.layout_index),
                root.requireViewById(R.id.info),
                EnglishInfoHeaderBinding.bind(root.requireViewById(R.id.layout_header)),
                root.requireViewById(R.id.et),
                root.requireViewById(R.id.recycler_view),
                root.requireViewById(R.id.next)
            )
        }
    }
}

/** The views of layout/layout_english_info_header: the step's title, its explanation and a warning. */
class EnglishInfoHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val title: TextView,
    val content: TextView,
    val warning: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast throws if the header's root view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): EnglishInfoHeaderBinding = EnglishInfoHeaderBinding(
            root as LinearLayout,
            root.requireViewById(R.id.title),
            root.requireViewById(R.id.content),
            root.requireViewById(R.id.warning)
        )
    }
}
