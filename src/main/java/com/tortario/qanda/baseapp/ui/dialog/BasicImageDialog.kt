/*
 * Shows the same titleless dialog as BasicDialog, with an image placed above or below the content.
 * The constructor takes ImagePosition, UPPER by default. It picks one of two image views from the
 * layout, makes it visible and exposes it as image; the other view keeps its state from the
 * layout. The title, content and button setters match BasicDialog. Each shows its view only for
 * non-null text, and the negative button dismisses when it has no listener.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.tortario.qanda.baseapp.databinding.DialogImagePopupBinding

/** *
 * 이미지가 포함된 BasicDialog.
 */
class BasicImageDialog : BaseDialog {

    private val binding: DialogImagePopupBinding
    val image: ImageView

    enum class ImagePosition {
        UPPER, LOWER
    }

    constructor(context: Context) : this(context, ImagePosition.UPPER)

    constructor(context: Context, imagePosition: ImagePosition): super(context) {
        // Initialize Binding
        binding = DialogImagePopupBinding.inflate(LayoutInflater.from(context))

        // Initialize Image
        this.image = if (imagePosition == ImagePosition.UPPER) binding.imageViewUpper else binding.imageViewLower
        // The chosen view is shown even before any image is set, so it appears with whatever the
        // layout gives it until setImageRes is called.
        this.image.visibility = View.VISIBLE

        // Must come before setContentView, which adds the content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
    }

    /**
     * -1 means no image: it hides the view and leaves the old drawable in place. Any other id, 0
     * included, is set and shown.
     */
    fun setImageRes(resourceId: Int) {
        if (resourceId != -1)
            image.setImageResource(resourceId)

        image.visibility = if (resourceId == -1) View.GONE else View.VISIBLE
    }

    fun setContentText(text: String?) {
        binding.txtvContent.apply {
            this.text = text
            visibility = if (text != null) View.VISIBLE else View.GONE
        }
    }

    fun setNegativeButton(text: String?, listener: View.OnClickListener?) {
        if (listener != null) {
            binding.btnNegative.setOnClickListener (listener)
        } else {
            binding.btnNegative.setOnClickListener { dismiss() }
        }

        binding.btnNegative.apply {
            this.text = text
            visibility = if(text != null) View.VISIBLE else View.GONE
        }
    }

    fun setPositiveButton(text: String?, listener: View.OnClickListener?) {

        // A null listener leaves the button with nothing to do on click.
        binding.btnPositive.setOnClickListener (listener)

        binding.btnPositive.apply {
            this.text = text
            visibility = if (text != null) View.VISIBLE else View.GONE
        }
    }

    fun setTitleText(text: String?) {
        binding.txtvTitle.apply {
            this.text = text
            visibility = if (text != null) View.VISIBLE else View.GONE
        }
    }
}
