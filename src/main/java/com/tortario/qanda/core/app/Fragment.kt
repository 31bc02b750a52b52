package com.tortario.qanda.core.app

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.core.context.toastText
import com.tortario.qanda.core.coroutines.launchCoroutine

fun Fragment.hideKeyboard() {
    // The cast throws when the fragment has no activity.
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = activity?.currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(context)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.safeRun(operation: (Context) -> Unit) {
    // viewLifecycleOwner throws when there is no view, so call this only between onCreateView and
    // onDestroyView. The job is cancelled when that view is destroyed.
    viewLifecycleOwner.lifecycleScope.launchCoroutine {
        operation(requireContext())
    }
}

/**
 * A detached fragment (null context) shows no toast.
 */
fun Fragment?.showToast(@StringRes messageId: Int) {
    this?.context?.let {
        it.toast(messageId)
    }
}

/**
 * Null or empty text, or no context, shows no toast.
 */
fun Fragment?.showToastText(messageId: String?) {
    if (this != null && !messageId.isNullOrEmpty())
        context?.let {
            it.toastText(messageId)
        }
}

/**
 * Returns a [ReadOnlyProperty] delegate to access fragment's [ViewBinding]
 *
 * The views of the binding will be cleared on the [Fragment.onDestroyView] event.
 *
 * ### What is a delegate?
 * A delegate is an object that helps another object accomplish a task.
 * In this case the fragment delegates view binding work to a delegate.
 *
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
