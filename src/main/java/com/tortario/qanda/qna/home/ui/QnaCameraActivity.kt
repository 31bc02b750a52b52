/*
 * Hosts the camera navigation graph and, on first creation only, inflates the layout, turns off
 * the light status bar and navigates to the camera destination the navigator picks, passing
 * question mode and a standalone flag.
 */
package com.tortario.qanda.qna.home.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import camera.R
import camerabinding.QnaCameraBinding
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import extensions.setLightStatusBar
import kotlin.LazyThreadSafetyMode
import app.events.Navigator
import app.events.NavigatorProvider

@AppDirDeepLink
class QnaCameraActivity : Hilt_QnaCameraActivity() {

    /**
     * Lazy without locking, so the first read must happen on the main thread; onCreate makes that
     * read through setContentView.
     */
    val binding: QnaCameraBinding by lazy(LazyThreadSafetyMode.NONE) {
        QnaCameraBinding.inflate(layoutInflater)
    }

    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    val navigator: Navigator
        get() = NavigatorProvider.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setLightStatusBar(false)

        // Only on first creation: after recreation the navigation host restores its own back
        // stack, so navigating again would push a second camera destination.
        if (savedInstanceState == null) {
            navController.navigate(
                navigator.getQnaCameraDestination(navController),
                bundleOf("qandaCameraMode" to "question", "isQnaStandalone" to true)
            )
        }
    }
}
