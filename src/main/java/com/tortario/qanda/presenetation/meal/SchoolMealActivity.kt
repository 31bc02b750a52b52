/*
 * An activity reached by the school/meal deep link that shows a toolbar and a fragment container
 * and sets the toolbar title. Its binding is built by hand: the layout is inflated, each required
 * child is looked up by ID, and the first missing one raises an error that names it.
 * DeepLinkIntents builds a task stack holding a main activity intent followed by this activity's
 * intent. The main activity class depends on the stored MainHomeRenewal value.
 */
package com.tortario.qanda.presenetation.meal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentContainerView
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.R
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.databinding.ToolbarBasicBinding
import com.tortario.baseapp.navigator.appNavigator
import com.tortario.baseapp.tools.IntentUri
import com.tortario.baseapp.tools.QandaScreen
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.qanda.data.local.getLocalStore
import com.tortario.qanda.databinding.ActivitySchoolMealBinding

@DeepLink(
    IntentUri.QANDA_APP_URI + "/school/meal"
)
class SchoolMealActivity : BaseActivityV3() {
    /**
     * This lazy has no synchronization; its first access is in onCreate.
     */
    val binding: ActivitySchoolMealBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(com.tortario.qanda.R.layout.activity_school_meal, null, false)
        // Holds the ID of the next view to look up, so the exception names whichever lookup failed
        // first.
        var missingId = com.tortario.qanda.R.id.fragment_container_view
        val fragmentContainerView =
            view.findViewById<FragmentContainerView>(com.tortario.qanda.R.id.fragment_container_view)
        if (fragmentContainerView != null) {
            missingId = com.tortario.qanda.R.id.qanda_meal_toolbar
            val toolbarView = view.findViewById<View>(com.tortario.qanda.R.id.qanda_meal_toolbar)
            if (toolbarView != null) {
                return@lazy ActivitySchoolMealBinding(
                    view as LinearLayout,
                    fragmentContainerView,
                    ToolbarBasicBinding.bind(toolbarView)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers the lazy inflation.
        setContentView(binding.root)

        setupToolbar(binding.qandaMealToolbar.toolbar as Toolbar)
        binding.qandaMealToolbar.toolbarTitle.text = getString(com.tortario.qanda.R.string.activity_school_meal_title)
        R.style.logEvent(this, QandaScreen.meal)
    }

    object DeepLinkIntents {
        @DeepLink(
            IntentUri.QANDA_APP_URI + "/school/meal"
        )
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            val store = context.getLocalStore()
            return R.style.buildTaskStack(
                context,
                arrayOf(
                    Intent(
                        context,
                        appNavigator.getMainActivityClass(R.style.getMainHomeRenewal(store) != MainHomeRenewal.OLD)
                    ),
                    Intent(context, SchoolMealActivity::class.java)
                )
            )
        }
    }
}
