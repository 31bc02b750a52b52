package com.tortario.qanda.baseapp.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.baseapp.ui.dialog.QandaProgressDialog
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.None
import com.tortario.qanda.log.screen.ScreenName
import dagger.hilt.android.EntryPointAccessors

/**
 * Base for fragments whose view is the root of a [ViewBinding] made by [bindingInflater]. With a
 * null inflater the subclass makes its view itself and assigns [binding].
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> VB)?
) : Fragment(), LogScreen {

    lateinit var binding: VB

    /**
     * Taken from the application's graph on first use, as in BaseActivity, so the fragment must be
     * attached by then.
     */
    val localStore: LocalStore by lazy {
        EntryPointAccessors.fromApplication(
            requireContext().applicationContext,
            BaseEntryPoint::class.java
        ).localStore
    }

    /**
     * Scope of the view's lifecycle, cancelled when the view is destroyed. Only valid while the
     * view exists.
     */
    val viewLifecycleScope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    private var progressDialog: QandaProgressDialog? = null

    /**
     * Screens named None are not logged.
     */
    override val screenName: ScreenName = None

    override val eventParams: Array<out Pair<String, Any?>>
        get() = arrayOf()

    override val userProperties: Array<out Pair<String, Any?>>
        get() = arrayOf()

    override val isLoggable: Boolean
        get() = screenName != None

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = bindingInflater ?: return super.onCreateView(inflater, container, savedInstanceState)
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }

    /**
     * The existing progress dialog is reused, so cancelable only takes effect when it is first
     * created. Nothing is shown once the fragment has left its activity.
     */
    fun showProgressDialog(cancelable: Boolean) {
        val context = context ?: return
        val dialog = progressDialog ?: QandaProgressDialog.create(context, cancelable).also { progressDialog = it }
        if (!dialog.isShowing && activity?.isFinishing == false) {
            dialog.show()
        }
    }

    /**
     * Safe to call repeatedly; the next showProgressDialog creates a fresh dialog.
     */
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Shows the soft keyboard for the view (which has the focus). */
    fun showKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the soft keyboard of the view's window. */
    fun hideKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
