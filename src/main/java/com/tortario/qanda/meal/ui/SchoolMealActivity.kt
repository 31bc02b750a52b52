/*
 * Hosts the school meal screen. On creation it inflates its layout binding, installs the included
 * toolbar as the action bar with a fixed title, and logs a screen view. The deep link entry point
 * builds a task stack from two intents: the app's root screen first and this activity on top.
 */
package com.tortario.qanda.meal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import b20.ScreenTracker
import b20.TaskStackUtils
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.databinding.ActivitySchoolMealBinding
import app.events.NavigatorProvider
import kotlin.LazyThreadSafetyMode

@DeepLink()
class SchoolMealActivity : Hilt_SchoolMealActivity() {

    /**
     * Unsynchronized lazy creation, which holds because the binding is first read on the main
     * thread in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySchoolMealBinding.inflate(layoutInflater)
    }

    // Setup
    private fun setupToolbar() {
        // The included layout's root is cast, so if it were not a Toolbar this would throw at
        // startup.
        setSupportActionBar(binding.toolbar.root as Toolbar)
        binding.toolbar.title.text = getString(R.string.activity_school_meal_title)
    }

    // Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar()
        ScreenTracker.logScreen(this, QandaScreen.meal)
    }

    companion object

    object DeepLinkIntents {
        @DeepLink()
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            // The order of the array decides the stack order, with the root intent at the bottom.
            return TaskStackUtils.create(
                context,
                arrayOf(
                    NavigatorProvider.defaultNavigator().rootIntent(context),
                    Intent(context, SchoolMealActivity::class.java)
                )
            )
        }
    }
}
