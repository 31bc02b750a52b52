package util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Short toasts: with a context argument, on a context, or on a fragment (which uses its context, if attached). */
fun showToast(context: Context, @StringRes messageRes: Int) {
    Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, message: CharSequence) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOn")
fun Context.showToast(@StringRes messageRes: Int) = showToast(this, messageRes)

@JvmName("showToastOn")
fun Context.showToast(message: CharSequence) = showToast(this, message)

fun Fragment.showToast(@StringRes messageRes: Int) {
    context?.let { showToast(it, messageRes) }
}

fun Fragment.showToast(message: CharSequence) {
    context?.let { showToast(it, message) }
}
