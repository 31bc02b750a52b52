/*
 * Shows the settings screen with its title and layout. When the result for request 1201 arrives
 * and overlay drawing is allowed, it starts BubbleService. The injected authRepository is never
 * read here, and isContactActivity always returns true.
 */
package com.tortario.setting.presentation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.tortario.qanda.baseapp.bubble.BubbleService
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.setting.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
public class SettingActivity : Hilt_SettingActivity() {
    @Inject
    public lateinit var authRepository: AuthRepository

    @JvmField
    val bubbleEnabled: Boolean = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitle(R.string.setting_title)
        setContentView(R.layout.activity_setting)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Start the bubble once the overlay permission has been granted
        if (1201 == requestCode && Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
            startService(Intent(applicationContext, BubbleService::class.java))
        }
    }

    /**
     * The value comes from bubbleEnabled, a val set to true with no setter, so it never changes.
     */
    override val isContactActivity: Boolean
        get() = bubbleEnabled

    companion object
}
