/*
 * Base for the app's fragments: it passes an optional layout id to Fragment, implements BaseView's
 * error, toast and progress callbacks, and exposes Dagger Android injection. A single progress
 * dialog is created by showProgress and released by dismissProgress, which also runs on detach.
 * Disposables are disposed in onDestroy, and onBackPressed returns false unless a subclass
 * overrides it.
 */
package com.tortario.baseapp.base

import android.content.Context
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import base.app.core.view.BaseView
import base.app.core.widget.CustomProgressDialog
import com.tortario.qanda.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * A null layoutId becomes 0, which Fragment treats as no layout to inflate, so the subclass must
 * supply its view itself.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int? = 0) : Fragment(layoutId ?: 0), BaseView, HasAndroidInjector {
    
    val disposables by lazy { CompositeDisposable() }

    var progressDialog: CustomProgressDialog? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Logs at debug level and shows the same retry message whatever the throwable is.
     */
    override fun showError(t: Throwable) {
        Timber.d(t)
        showToastRes(R.string.error_retry)
    }

    /**
     * context is null once the fragment is detached, and the toast is then skipped without error.
     */
    override fun showToastMessage(message: String?) {
        context?.also { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showToastRes(res: Int) {
        context?.also { Toast.makeText(it, getString(res), Toast.LENGTH_SHORT).show() }
    }

    /**
     * One dialog is reused and is shown only while hidden, so repeated calls keep a single dialog.
     */
    open fun showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.create(activity)
        }

        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    override fun dismissProgress() {
        // Returns early while the activity is finishing and leaves the dialog reference set.
        if (activity?.isFinishing == true) return

        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
            // Clearing the reference makes the next showProgress create a new dialog.
            progressDialog = null
        }
    }

    override fun onAttach(context: Context) {
        try {
            // Any exception here is only logged, so attaching continues even if this call fails.
            b.u.a.a.a.i.l(this)
        } catch (e: Exception) {
            Timber.d(e)
        }

        super.onAttach(context)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Runs after super.onDetach and closes any progress dialog still open when the fragment
        // leaves its activity.
        dismissProgress()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    open fun onBackPressed(): Boolean {
        return false
    }
}
