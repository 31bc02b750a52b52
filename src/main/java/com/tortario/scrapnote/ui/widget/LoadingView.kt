package com.tortario.scrapnote.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible

/**
 * The card image's loading view, written from CardImageViewHolder: a progress indicator while the
 * image loads ([show]) or an error mark when it failed ([showError]).
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val error = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_dialog_alert)
        isVisible = false
    }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(error, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun show() {
        progress.isVisible = true
        error.isVisible = false
    }

    fun showError() {
        progress.isVisible = false
        error.isVisible = true
    }
}
