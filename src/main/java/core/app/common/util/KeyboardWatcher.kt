package core.app.common.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Tells its listener when the soft keyboard shows or hides: the keyboard is taken to show while the
 * visible part of the window is a quarter or more shorter than the root view.
 */
class KeyboardWatcher(private val root: View, inputMethodManager: InputMethodManager) {

    interface OnKeyboardListener {
        fun onKeyboardShown()

        fun onKeyboardHidden()
    }

    /** Watches the root's layouts; its listener is told each change of the keyboard's state. */
    class LayoutListener(private val root: View) : ViewTreeObserver.OnGlobalLayoutListener {
        var listener: OnKeyboardListener? = null
        private var shown = false

        override fun onGlobalLayout() {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val height = root.rootView.height
            val nowShown = height > 0 && height - visible.height() >= height / 4
            if (nowShown != shown) {
                shown = nowShown
                if (nowShown) listener?.onKeyboardShown() else listener?.onKeyboardHidden()
            }
        }
    }

    val layoutListener = LayoutListener(root)

    init {
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun unRegister() {
        layoutListener.listener = null
        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
