/*
 * Custom ribbon banner that inflates its own layout, fills the icon, title and close button from
 * XML attributes, and forwards taps to a single listener. The binding is created while the object
 * is being built, before the constructor body runs, so both the constructor and the setters can
 * use it at once. A tap anywhere on the banner calls onClick, and a tap on the close icon calls
 * onCloseClick.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ViewRibbonBannerBinding

class RibbonBannerView : ConstraintLayout {
    /**
     * Null until setListener is called, so taps before then do nothing.
     */
    private var listener: RibbonBannerClickListener? = null
    val binding: ViewRibbonBannerBinding =
        ViewRibbonBannerBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.view_ribbon_banner,
                this,
                false
            ).also {
                // Inflated with attachToRoot false and then added by hand, so bind receives the
                // inflated child rather than this layout.
                addView(it)
            }
        )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        val bannerBinding = binding

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RibbonBannerView
        )

        // getResourceId returns -1 when the attribute is absent, and that case becomes null so the
        // layout's own icon is left untouched.
        val preIcon = typedArray.getResourceId(2, -1).let {
            if (it != -1) {
                return@let it
            }
            null
        }

        val titleResId = typedArray.getResourceId(1, -1).let {
            if (it != -1) {
                return@let it
            }
            null
        }

        // The close button stays hidden unless the attribute is explicitly set to true.
        val closeButton = typedArray.getBoolean(0, false)

        preIcon?.let {
            bannerBinding.ivPreIcon.setImageResource(it)
        }

        titleResId?.let {
            setMessage(it)
        }

        setShowCloseButton(closeButton)

        // Recycled only after every attribute value has been read.
        typedArray.recycle()

        setOnClickListener {
            listener?.onClick()
        }
        bannerBinding.ivClose.setOnClickListener {
            listener?.onCloseClick()
        }
    }

    /**
     * Holds one listener at a time, and a later call replaces the earlier one.
     */
    fun setListener(listener: RibbonBannerClickListener) {
        this.listener = listener
    }

    fun setMessage(@StringRes message: Int) {
        binding.tvTitle.setText(message)
    }

    fun setShowCloseButton(show: Boolean) {
        binding.ivClose.isVisible = show
    }

    fun setShowPreIcon(show: Boolean) {
        binding.ivPreIcon.isVisible = show
    }

    fun setMessage(text: String) {
        binding.tvTitle.text = text
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
