/*
 * Shows the service settings screen in an activity that inflates its view binding, then sets the
 * title and a toolbar with an up arrow. It can be opened through two deep links. The class-level
 * link launches it on its own. The nested object's static method builds a three-screen task stack,
 * so pressing back goes through settings and then the home screen.
 */
package com.tortario.service.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvLayoutServiceBinding
import com.tortario.setting.presentation.SettingActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
@DeepLink("qandadir://service")
class ServiceActivity : Hilt_ServiceActivity() {
    override val isContactActivity: Boolean get() = true
    /**
     * Created on first access in onCreate; NONE skips locking because it is read from activity
     * lifecycle code.
     */
    private val binding: ActvLayoutServiceBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvLayoutServiceBinding.inflate(layoutInflater)
    }

    object DeepLinkIntents {
        // Back stack for the deep link: start screen, settings, then this screen
        @JvmStatic
        @DeepLink("qanda://service")
        fun defaultIntent(context: Context) = context.createTaskStack(
            arrayOf(
                AppNavigatorProvider.appNavigator.createHomeIntent(context),
                Intent(context, SettingActivity::class.java),
                Intent(context, ServiceActivity::class.java),
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(R.string.settings_menu_service)
        // The toolbar becomes the action bar that the next two calls configure.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }
}
