/*
 * Inflates the dialog_coin_basic layout once at construction and keeps references to its title,
 * body and two button views, which callers then fill through setters. The text setters show and
 * fill a view only when the text is non-null. The button setters also hide the button when its
 * text is null, and each click runs the callback and then dismisses the dialog.
 */
package com.tortario.qanda.common.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BaseDialog

class CoinDialog(context: Context) : BaseDialog(context) {
    lateinit var rootView: View

    var titleView: TextView? = null
    var bodyView: TextView? = null
    var primaryButton: TextView? = null
    var secondaryButton: TextView? = null
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_coin_basic, null)
        titleView = rootView.findViewById(R.id.titleText)
        bodyView = rootView.findViewById(R.id.bodyText)
        rootView.findViewById<TextView>(R.id.descriptionText)
        primaryButton = rootView.findViewById(R.id.primaryButton)
        secondaryButton = rootView.findViewById(R.id.secondaryButton)

        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(rootView)

    }

    fun setTitleText(text: String?) {
        // A null title leaves the view as it was instead of hiding it, unlike the button setters.
        text?.let { title ->
            titleView?.isVisible = true
            titleView?.text = title
        }
    }

    fun setBodyText(text: String?) {
        text?.let { body ->
            bodyView?.isVisible = true
            bodyView?.text = body
        }
    }

    fun setPrimaryButton(text: String?, click: () -> Unit) {
        text?.let { buttonText ->
            primaryButton?.isVisible = true
            primaryButton?.text = buttonText
            // Each call replaces the previous listener. The callback runs before dismiss, so the
            // dialog is still showing while the callback executes.
            primaryButton?.setOnClickListener {
                click.invoke()
                dismiss()
            }
        } ?: let {
            primaryButton?.isVisible = false
        }
    }

    fun setSecondaryButton(text: String?, onClick: () -> Unit) {
        text?.let { buttonText ->
            secondaryButton?.isVisible = true
            secondaryButton?.text = buttonText
            secondaryButton?.setOnClickListener {
                onClick.invoke()
                dismiss()
            }
        } ?: let {
            secondaryButton?.isVisible = false
        }
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
