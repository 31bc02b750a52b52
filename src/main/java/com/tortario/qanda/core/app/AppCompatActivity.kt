package com.tortario.qanda.core.app

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.core.context.toastText
import com.tortario.qanda.core.coroutines.launchCoroutine

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = this.currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    // Flag 0 hides the keyboard however it was shown.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun AppCompatActivity.registerActivityResult(callback: (ActivityResult) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)

/**
 * The coroutine belongs to lifecycleScope, which is cancelled when the activity is destroyed. The
 * activity itself is passed as the Context.
 */
fun AppCompatActivity.safeRun(operation: (Context) -> Unit) {
    lifecycleScope.launchCoroutine {
        operation(this@safeRun)
    }
}

/**
 * A null activity shows no toast.
 */
fun Activity?.showToast(@StringRes messageId: Int) {
    this?.let { it.baseContext.toast(messageId) }
}

/**
 * A null activity or null or empty text shows no toast.
 */
fun Activity?.showToastText(messageId: String?) {
    if (this != null && !messageId.isNullOrEmpty())
        baseContext.toastText(messageId)
}

// Lazily inflates the activity's binding through the static inflate(LayoutInflater) of T
inline fun <reified T : ViewBinding> AppCompatActivity.viewBinding() =
    lazy(LazyThreadSafetyMode.NONE) {
        // inflate is static, hence the null receiver. Without inflate(LayoutInflater) on T,
        // getMethod throws on first access. NONE means access from one thread only.
        val inflateMethod =
            T::class.java.getMethod("inflate", LayoutInflater::class.java)
        inflateMethod.invoke(
            /* receiver = */ null,
            /* ...args = */ layoutInflater
        ) as T
    }

/**
 * Lazily inflates the activity's binding with the given inflate function (for example `FooBinding::inflate`).
 */
fun <T : ViewBinding> AppCompatActivity.viewBinding(inflate: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }
