/*
 * Dialog with a title, description, image, intro label and two buttons, built completely in its
 * init block. The layout is inflated, each view is looked up once into the public lateinit fields,
 * and then the window is configured and the content set. Callers fill the texts through the
 * setters, which take string resource ids. Each button setter installs a click listener that
 * closes the dialog. imgCoin and capsule have no setter, so callers change them through the fields
 * directly.
 */
package com.tortario.qanda.shop.history.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BaseDialog

class ImageBasicV2Dialog(context: Context) : BaseDialog(context) {
    lateinit var rootView: View

    lateinit var titleView: TextView
    lateinit var descView: TextView
    lateinit var imgCoin: ImageView
    lateinit var finishButton: TextView
    lateinit var okButton: TextView
    lateinit var capsule: TextView

    init {
        // A null parent means the root's XML layout params are not resolved against any container;
        // the dialog window sizes it.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_image_basic_v2, null)
        // The !! makes construction fail at once if the layout lacks one of these ids, rather than
        // failing later in a setter.
        titleView = rootView.findViewById<TextView>(R.id.tv_title)!!
        descView = rootView.findViewById<TextView>(R.id.tv_desc)!!
        imgCoin = rootView.findViewById<ImageView>(R.id.iv_image)!!
        finishButton = rootView.findViewById<TextView>(R.id.btn_finish)!!
        okButton = rootView.findViewById<TextView>(R.id.btn_ok)!!
        capsule = rootView.findViewById<TextView>(R.id.tv_intro)!!

        // This must come before setContentView; Android rejects window feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(rootView)
    }

    fun setTitleTextWith(resId: Int) {
        titleView.text = context.getString(resId)
    }

    fun setDescTextWith(resId: Int) {
        descView.text = context.getString(resId)
    }

    /**
     * The action runs, then the dialog closes.
     */
    fun setOkButtonWith(resId: Int, action: () -> Unit) {
        okButton.text = context.getString(resId)
        // Calling this again replaces the earlier listener, so only the latest action runs.
        okButton.setOnClickListener { action(); dismiss() }
    }

    fun setFinishButtonWith(resId: Int, action: () -> Unit) {
        finishButton.text = context.getString(resId)
        // Behaves like the OK button: the new listener replaces any earlier one, runs the action,
        // then dismisses.
        finishButton.setOnClickListener { action(); dismiss() }
    }

    companion object {
        internal const val INITIAL_VALUE = 0
    }
}
