package common.app.base.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Tells the [detector]'s listener when the soft keyboard shows or hides: the keyboard is taken to
 * show while the visible part of the window is a quarter or more shorter than the root view.
 */
class KeyboardHelper(private val root: View, inputMethodManager: InputMethodManager) {

    interface Listener {
        fun onKeyboardShown()

        fun onKeyboardHidden()
    }

    class Detector(private val root: View) : ViewTreeObserver.OnGlobalLayoutListener {
        var listener: Listener? = null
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

    val detector = Detector(root)

    init {
        root.viewTreeObserver.addOnGlobalLayoutListener(detector)
    }

    fun release() {
        detector.listener = null
        root.viewTreeObserver.removeOnGlobalLayoutListener(detector)
    }
}
