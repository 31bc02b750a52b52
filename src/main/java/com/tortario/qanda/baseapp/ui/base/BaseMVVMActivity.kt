/*
 * Base activity that inflates a data-binding layout and turns the view model's LiveData events
 * into screen actions. Before attach, the context is wrapped by LocaleWrapper; onCreate then sets
 * the content view and subscribes to five event streams, each tied to this activity's lifecycle.
 * Subclasses supply layoutResId and viewModel, and both must be usable when super.onCreate runs.
 */
package com.tortario.qanda.baseapp.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.core.context.showAlert
import com.tortario.qanda.core.context.showProgressController
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.locale.LocaleWrapper
import timber.log.Timber

@SuppressLint("EntryPointDetector")
abstract class BaseMVVMActivity<Binding : ViewDataBinding, VM : BaseViewModelV2> : BaseActivity() {
    lateinit var binding: Binding

    abstract val layoutResId: Int

    abstract val viewModel: VM

    /**
     * Final so no subclass can skip the locale wrapping; a null context is passed on as null.
     */
    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { LocaleWrapper.wrap(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, layoutResId)
        binding.lifecycleOwner = this

        viewModel.finishEvents.observe(this, EventObserver {
            finish()
        })
        viewModel.resultEvents.observe(this, EventObserver {
            // setResult has to come before finish, because the result is delivered when the
            // activity finishes.
            setResult(Activity.RESULT_OK, it)
            finish()
        })
        viewModel.errorEvents.observe(this, EventObserver {
            Timber.e(it)
            showAlert(2132017944, this)
            finish()
        })
        viewModel.messageEvents.observe(this, EventObserver {
            showToast(this, it)
        })
        viewModel.stateEvents.observe(this, EventObserver {
            showProgressController(this, it)
        })
    }
}
