/*
 * An activity screen that shows the layout for the user's applied event history, with an
 * up-enabled toolbar and a title set from a string resource. Hilt injection comes from the
 * generated base class, which extends BaseActivity.
 */
package com.tortario.event.presentation

import android.os.Bundle
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvViewEventLogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

/**
 * With the base class given as an argument, the generated Hilt_ViewEventLogActivity is the one
 * that extends BaseActivity.
 */
@AndroidEntryPoint(BaseActivity::class)
class ViewEventLogActivity : Hilt_ViewEventLogActivity() {
    /**
     * NONE skips synchronization, which is fine only as long as the binding is accessed on the
     * main thread. The layout is inflated on first access, which happens in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvViewEventLogBinding.inflate(layoutInflater)
    }

    private val toolbarEnabled = true

    /**
     * Always returns true, because toolbarEnabled is a constant.
     */
    override val isContactActivity: Boolean
        get() = toolbarEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root becomes the content before its toolbar is passed to setupToolbar.
        setContentView(binding.root)
        setupToolbar(binding.toolbar, displayHomeAsUp = true)
        setTitle(R.string.event_edit_my_applied_history)
    }

    companion object
}
