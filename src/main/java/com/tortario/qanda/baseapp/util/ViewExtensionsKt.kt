/*
 * Extensions that adjust single views. A TextView takes its visibility, formatted text, font and
 * size from RemoteTextAttributes. An EditText takes focus and shows the keyboard once its window
 * has focus. Clicks can be throttled, and RecyclerView change animations can be switched off.
 */
package com.tortario.qanda.baseapp.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarMenuView
import com.google.android.material.navigation.NavigationBarView
import com.tortario.qanda.baseapp.R
import timber.log.Timber

/**
 * Null attributes do nothing. A false isShown sets GONE; otherwise each attribute applies only
 * when set. This function never sets the view back to VISIBLE.
 */
fun TextView.applyTextAttributes(attributes: RemoteTextAttributes?, vararg arguments: String) {
    if (attributes == null) {
        return
    }
    val text = attributes.text
    val textStyle = attributes.textStyle
    val textSize = attributes.textSize
    val isShown = attributes.isShown

    Timber.d("Apply Text Attributes : $attributes")

    if (isShown == false) {
        this.visibility = View.GONE
    } else {
        if (!text.isBlank()) {
            // Example: "Page %s" with "3" gives "Page 3". A bad format falls back to the raw text,
            // and the result becomes Spanned.
            this.text = runCatching { String.format(text, *arguments) }
                .getOrElse { text }
                .toSpanned()
        }
        textStyle?.let {
            // An unknown style name leaves the typeface unchanged.
            when (it) {
                "medium" -> setFontResource(R.font.roboto_medium)
                "regular" -> setFontResource(R.font.roboto_regular)
                "bold" -> setFontResource(R.font.roboto_bold)
            }
        }
        // A size of 0 keeps the current size; other values are read as sp.
        if (textSize != 0) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
    }
}

/**
 * Returns null when the menu view is not a NavigationBarMenuView or when no item has that id.
 */
fun NavigationBarView.findNavigationItemById(id: Int): NavigationBarItemView? {
    val menuView = menuView
    if (menuView is NavigationBarMenuView) {
        return menuView.findItemView(id)
    }
    return null
}

/**
 * Requests focus, then shows the keyboard now if the window has focus, or on its first focus gain.
 */
fun EditText.focusAndShowKeyboard() {
    fun View.showTheKeyboardNow() {
        // If requestFocus did not focus the view, no keyboard is shown.
        if (isFocused) {
            post {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    fun View.showKeyboardOnceWindowWillHaveFocus() {
        fun View.showKeyboardOnceWindowHasFocus() {
            viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showTheKeyboardNow()
                        // Removing itself on the first focus gain means the keyboard is requested
                        // only once.
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
        }
        if (hasWindowFocus()) {
            showTheKeyboardNow()
        } else {
            showKeyboardOnceWindowHasFocus()
        }
    }

    requestFocus()
    showKeyboardOnceWindowWillHaveFocus()
}

fun View.setThrottledClickListener(delayMillis: Long, throttle: View.OnClickListener) {
    setOnClickListener(
        BlockClickListener(
            delayMillis,
            throttle,
            this,
        )
    )
}

/**
 * Runs [action] for a click unless the last handled click was less than [interval] ms ago. The
 * first click always passes, and each view keeps its own timestamp.
 */
fun View.onSingleClick(interval: Long = 2000L, action: () -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Example with interval 2000: clicks at t and t+1500 run once, and a click at t+2000 runs
        // again.
        if (currentTimeMillis - lastClickTime >= interval) {
            action()
            lastClickTime = currentTimeMillis
        }
    }
}

/**
 * Only a SimpleItemAnimator has this flag; a null or other animator is left as is.
 */
fun RecyclerView.disableChangeAnimations() {
    this.itemAnimator?.run {
        if (this is SimpleItemAnimator) {
            this.supportsChangeAnimations = false
        }
    }
}

// Sets the text's typeface from a font resource.
fun TextView.setFontResource(fontResId: Int) {
    typeface = ResourcesCompat.getFont(context, fontResId)
}
