/*
 * Hosts the debug settings screen: the Hilt-generated base class wires in injection, and onCreate
 * inflates the view binding and sets its root as the content view.
 */
package com.tortario.setting.debug

import android.os.Bundle
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.setting.databinding.ActivityDebugSettingBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class DebugSettingActivity : Hilt_DebugSettingActivity() {
    val hasToolbar: Boolean = true
    /**
     * NONE skips locking, so the first access must come from one thread; here that is the main
     * thread in onCreate.
     */
    private val binding: ActivityDebugSettingBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDebugSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    companion object
}
