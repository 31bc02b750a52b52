/*
 * Provides view helpers that tie their work to the view's attachment: a global layout listener
 * registered at once and unregistered on detach, and font loading that starts on attach inside the
 * view tree's lifecycle scope. The font is fetched through a callback bridged into a cancellable
 * coroutine and applied only if retrieval succeeds. The remaining helpers read an EditText's
 * length limit and toggle visibility, ignoring null views.
 */
package com.tortario.qanda.baseapp.util

import android.graphics.Typeface
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Registers a global layout listener for [onShowKeyboardHeight] that is removed once the view detaches.
 */
fun View.addKeyboardHeightListener(onShowKeyboardHeight: () -> Unit) {
    val listener = KeyboardHeightListener(this, onShowKeyboardHeight, null)
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // doOnAttach runs at once on an already attached view, so removal is tied to the next detach
    // in either case.
    doOnAttach {
        doOnDetach {
            it.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}

/**
 * Returns the first LengthFilter's max, or 0 when no such filter is set.
 */
fun EditText.getMaxLength(): Int =
    (filters.firstOrNull { it is InputFilter.LengthFilter } as? InputFilter.LengthFilter)?.max ?: 0

fun View?.hide() {
    this ?: return
    visibility = View.GONE
}

fun TextView.setFont(@FontRes id: Int) {
    doOnAttach {
        // Nothing happens if no lifecycle owner is found on attach; otherwise loading is scoped to
        // that owner's lifecycle.
        findViewTreeLifecycleOwner()?.let { owner ->
            owner.lifecycleScope.launchCoroutine {
                val typeface = suspendCancellableCoroutine<Typeface?> { cancellableContinuation ->
                    val callback = object : ResourcesCompat.FontCallback() {
                        override fun onFontRetrieved(typeface: Typeface) {
                            // The isActive check keeps a callback that arrives after cancellation
                            // from resuming the continuation.
                            if (!cancellableContinuation.isActive) return

                            cancellableContinuation.resume(typeface)
                        }

                        override fun onFontRetrievalFailed(reason: Int) {
                            if (!cancellableContinuation.isActive) return
                            timber.log.Timber.e("onFontRetrievalFailed invoke $reason")
                            cancellableContinuation.resume(null)
                        }
                    }

                    // A null handler makes the callback run on the UI thread.
                    ResourcesCompat.getFont(context, id, callback, null)
                }

                // A failed load resumes with null, leaving the current typeface unchanged.
                typeface?.let { font ->
                    setTypeface(font)
                }
            }
        }
    }
}

fun View?.show() {
    this ?: return
    visibility = View.VISIBLE
}
