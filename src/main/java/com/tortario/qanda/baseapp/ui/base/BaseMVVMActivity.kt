package com.tortario.qanda.baseapp.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import c5.g_2
import c5.j
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.core.context.showAlert
import com.tortario.qanda.core.context.showProgressController
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.locale.LocaleWrapper
import timber.log.Timber

/**
 * Base for activities bound to layoutResId whose close, result, error, message and progress UI is
 * driven by viewModel's events.
 */
@SuppressLint("EntryPointDetector")
abstract class BaseMVVMActivity<Binding : j, VM : BaseViewModelV2> : BaseActivity() {
    lateinit var binding: Binding

    abstract val layoutResId: Int

    abstract val viewModel: VM

    /**
     * Final so every subclass gets its resources through LocaleWrapper; a null base context is
     * passed up unchanged.
     */
    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { LocaleWrapper.wrap(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = g_2.d(this, layoutResId)
        binding.u(this)

        viewModel.finishEvents.e(this, EventObserver {
            finish()
        })
        // The event's intent becomes the RESULT_OK data, and finish follows so the caller receives
        // it.
        viewModel.resultEvents.e(this, EventObserver {
            setResult(Activity.RESULT_OK, it)
            finish()
        })
        // Any posted error ends the screen after the alert is shown.
        viewModel.errorEvents.e(this, EventObserver {
            Timber.e(it)
            showAlert(2132017944, this)
            finish()
        })
        viewModel.messageEvents.e(this, EventObserver {
            showToast(this, it)
        })
        viewModel.stateEvents.e(this, EventObserver {
            showProgressController(this, it)
        })
    }
}
