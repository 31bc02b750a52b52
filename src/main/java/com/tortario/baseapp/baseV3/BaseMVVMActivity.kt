/*
 * Base activity that inflates a data-binding layout and turns view-model events into navigation,
 * activity starts, dialogs, toasts, results and finishing. attachBaseContext wraps the context and
 * installs SplitCompat before onCreate runs. onCreate then sets the content view and registers one
 * observer per view-model stream, each tied to this activity's lifecycle. Subclasses supply the
 * layout and view model, and navHostId() comes from BaseActivityV3.
 */
package com.tortario.baseapp.baseV3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import app.common.base.navigation.NavEvent
import app.common.base.ui.EventObserver
import app.common.base.util.ActivityUtils
import app.common.data.local.store.BaseContextWrapper
import com.google.android.play.core.splitcompat.SplitCompat
import com.tortario.baseapp.R
import javax.inject.Inject
import timber.log.Timber

abstract class BaseMVVMActivity<Binding : ViewDataBinding, VM : BaseViewModelV2> : BaseActivityV3() {
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    lateinit var binding: Binding
    abstract fun layoutId(): Int
    abstract fun viewModel(): VM
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base?.let { BaseContextWrapper.wrap(it) })
        // Runs after the base context is attached, so code and resources from split modules can be
        // reached from this activity.
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId())
        binding.lifecycleOwner = this
        // Dispatches by runtime type, and values of any other type are ignored. Only the Int
        // branch checks navHostId() against -1. NavEvent navigation is posted to the root view, so
        // it runs after the current message is handled.
        viewModel().events.observe(this, EventObserver<Any> { content ->
            when (content)  {
                is NavDirections -> findNavController(navHostId()).navigate(content)
                is Int -> if (navHostId() != -1) findNavController(
                    navHostId()
                ).navigate(content, null, null)
                is String -> R.style.handleStringEvent(this, content)
                is Intent -> startActivity(content)
                is DialogFragment -> content.show(supportFragmentManager, content.javaClass.name )
                is NavEvent -> binding.root.post {  findNavController(navHostId()).navigate(content.actionId, content.args, null)}
            }
        })

        viewModel().doneEvent.observe(this, EventObserver<Unit> { finish() })
        viewModel().intentEvent.observe(this, EventObserver<Intent> {
            // The intent goes back to the caller with RESULT_OK before the activity closes.
            setResult(Activity.RESULT_OK, it)
            finish()
        })
        // Each error is logged at debug level, shown as a retry toast, and ends the activity.
        viewModel().errorEvent.observe(this, EventObserver<Throwable> { throwable ->
            Timber.d(throwable)
            ActivityUtils.showToast(this, com.tortario.qanda.R.string.error_retry)
            finish()
        })
        viewModel().toast.observe(this, EventObserver<String> { value ->
            ActivityUtils.showToast(this, value)
        })
        viewModel().message.observe(this, EventObserver<String> { value ->
            ActivityUtils.showMessage(this, value)
        })
    }
}
