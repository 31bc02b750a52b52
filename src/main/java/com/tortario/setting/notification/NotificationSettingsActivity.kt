package com.tortario.setting.notification

import android.os.Bundle
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.setting.R
import com.tortario.setting.databinding.NotificationSettingsActivityBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The notification settings screen that the settings list opens: a toolbar over
 * NotificationSettingsFragment, which holds the switches.
 */
@AndroidEntryPoint(BaseActivity::class)
class NotificationSettingsActivity : Hilt_NotificationSettingsActivity() {

    /**
     * Inflated on first access in onCreate, on the main thread only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        NotificationSettingsActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(R.string.setting_notification_move)
        setupToolbar(binding.toolbar)
    }
}
