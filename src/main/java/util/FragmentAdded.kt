package util

import androidx.fragment.app.Fragment

/** Runs block only while the fragment is added (the Q-learning genre page's resume), written from its caller. */
inline fun Fragment.isAdd(block: () -> Unit) {
    if (isAdded) block()
}
