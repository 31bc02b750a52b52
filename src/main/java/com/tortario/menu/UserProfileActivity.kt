/*
 * Shows the user's main menu by adding a MainMenuFragment to the activity's container, telling it
 * where the screen was opened from. It also exposes the application's React instance manager
 * through ReactInstanceProvider. Its deep-link entry builds a task stack that puts the main screen
 * below this activity.
 */
package com.tortario.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.tortario.menu.databinding.ActivityUserProfileBinding
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.base.ReactInstanceProvider
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.isDeepLink
import dagger.hilt.android.AndroidEntryPoint

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class UserProfileActivity : Hilt_UserProfileActivity(), ReactInstanceProvider {

    /**
     * The deep-link handler returns a task stack of the main intent followed by this activity, so
     * the profile opens on top of the main screen.
     */
    internal object ProfileActivityDeeplink {
        @AppDeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context) =
            context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, UserProfileActivity::class.java)
                )
            )
    }

    /**
     * This is lateinit, so getReactInstanceManager throws if it is called before onCreate assigns
     * it.
     */
    private lateinit var reactInstanceManager: ReactInstanceManager

    override fun getReactInstanceManager(): ReactInstanceManager {
        return this.reactInstanceManager
    }

    /**
     * Inflated without synchronization on first access, which happens in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityUserProfileBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // An explicit "from" extra wins. Otherwise a deep-link launch is marked "deeplink", and
        // any other launch passes null.
        val from = intent.getStringExtra("from") ?: if (intent.isDeepLink()) {
            "deeplink"
        } else null

        // Taken from the application's React Native host. Until this runs, the provider method
        // above cannot be used.
        reactInstanceManager = (application as ReactApplication).reactNativeHost.reactInstanceManager
        // The fragment is tagged with its canonical class name, so it can be found later by that
        // tag.
        supportFragmentManager.commit {
            add(
                binding.fragmentContainer.id,
                MainMenuFragment().apply {
                    arguments = bundleOf("from" to from)
                },
                MainMenuFragment::class.java.canonicalName
            )
        }
    }

    companion object
}
