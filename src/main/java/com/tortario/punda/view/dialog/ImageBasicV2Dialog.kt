/*
 * Builds a dialog with an optional title, description, image and two buttons, configured through
 * chained calls. Construction inflates the layout and sets it as the dialog's content. Each with
 * method then shows or hides one view, depending on whether its text is null, and returns the same
 * dialog. setPopupType picks the picture, and either button runs its callback and then dismisses
 * the dialog.
 */
package com.tortario.punda.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.tortario.qanda.baseapp.ui.dialog.BaseDialog
import com.tortario.punda.R

class ImageBasicV2Dialog(context: Context) : BaseDialog(context) {
    /**
     * Selects the image that setPopupType shows; ONE, TRACK and EXAM all use the default picture.
     */
    enum class POPUPTYPE {
        ONE, TRACK, EXAM, TUTORIAL, GETCOIN, ISELEMENT
    }

    lateinit var tv_title: TextView
    lateinit var tv_desc: TextView
    lateinit var btn_ok: TextView
    lateinit var btn_finish: TextView
    lateinit var iv_image: ImageView
    lateinit var rootView: View
    lateinit var tv_intro: TextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // The view is inflated with no parent because it is only attached when setContentView is
        // called below.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_punda_basic, null)
        tv_title = rootView.findViewById<TextView>(R.id.tv_title)!!
        tv_desc = rootView.findViewById<TextView>(R.id.tv_desc)!!
        iv_image = rootView.findViewById<ImageView>(R.id.iv_image)!!
        btn_finish = rootView.findViewById<TextView>(R.id.btn_finish)!!
        btn_ok = rootView.findViewById<TextView>(R.id.btn_ok)!!
        tv_intro = rootView.findViewById<TextView>(R.id.tv_intro)!!
        // The title feature must be requested before setContentView, since Android rejects feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(rootView)
    }

    fun withTitle(title: CharSequence?): ImageBasicV2Dialog {
        // Passing null hides the title with GONE, so it takes no space in the layout.
        if (title != null) {
            tv_title.visibility = View.VISIBLE
            tv_title.text = title
        }
        else
            tv_title.visibility = View.GONE

        return this
    }

    fun withDesc(desc: CharSequence?): ImageBasicV2Dialog {
        if (desc != null) {
            tv_desc.visibility = View.VISIBLE
            tv_desc.text = desc
        } else
            tv_desc.visibility = View.GONE
        return this
    }

    /**
     * A null label hides the button and attaches no listener. Otherwise, each tap runs okFunction
     * first and then closes the dialog.
     */
    fun withOkButton(okButton: CharSequence?, okFunction: () -> Unit): ImageBasicV2Dialog {
        if (okButton != null) {
            btn_ok.visibility = View.VISIBLE
            btn_ok.text = okButton

            btn_ok.setOnClickListener {
                okFunction()
                dismiss()
            }
        }
        else
            btn_ok.visibility = View.GONE

        return this
    }

    fun withFinishButton(
        finishButton: CharSequence?,
        finishFunction: () -> Unit
    ): ImageBasicV2Dialog {
        if (finishButton != null) {
            btn_finish.visibility = View.VISIBLE
            btn_finish.text = finishButton

            // This follows the same order as the OK button: finishFunction runs, then the dialog
            // is dismissed.
            btn_finish.setOnClickListener {
                finishFunction()
                dismiss()
            }
        }
        else
            btn_finish.visibility = View.GONE

        return this
    }

    fun setPopupType(popupType: POPUPTYPE): ImageBasicV2Dialog {
        when (popupType) {
            POPUPTYPE.ONE -> iv_image.setImageResource(R.drawable.img_popup_default)
            POPUPTYPE.TRACK -> iv_image.setImageResource(R.drawable.img_popup_default)
            POPUPTYPE.EXAM -> iv_image.setImageResource(R.drawable.img_popup_default)
            POPUPTYPE.TUTORIAL -> iv_image.setImageResource(R.drawable.img_popup_tutorial)
            POPUPTYPE.GETCOIN -> iv_image.setImageResource(R.drawable.img_popup_coin)
            POPUPTYPE.ISELEMENT -> iv_image.setImageResource(R.drawable.img_popup_element)
        }

        return this
    }
}
