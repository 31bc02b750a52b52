/*
 * Shows the detail screen for one hashtag inside a navigation host. The toolbar title and the
 * tagDetailFragment destination both come from the launching intent's extras. A new intent sent to
 * this activity re-navigates and retitles it in place.
 */
package com.tortario.qanda.community.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ActivityHashtagBinding
import com.tortario.qanda.community.ui.viewmodel.HashTagViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMVVMActivity::class)
class HashTagActivity : Hilt_HashTagActivity<ActivityHashtagBinding, HashTagViewModel>() {

    override val isContactActivity: Boolean = true

    override val layoutResId: Int = R.layout.activity_hashtag

    override val viewModel by viewModels<HashTagViewModel>()

    /**
     * The lookup is lazy because the NavHostFragment exists only after the layout is inflated in
     * onCreate.
     */
    private val navigationController by lazy {
        (supportFragmentManager.findFragmentById(R.id.hashtag_nav_host_fragment) as NavHostFragment).navController
    }

    private fun navigateWithIntent(intent: Intent?) {
        // With single-top set, a new intent replaces tagDetailFragment when it is already on top,
        // instead of stacking another copy.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()

        navigationController.navigate(R.id.tagDetailFragment, intent?.extras, navOptions, null)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle(intent: Intent?) {
        // The "hashTag" extra is trimmed and prefixed with "#". For example, " math " is shown as
        // "#math".
        supportActionBar?.setTitle("#${(intent?.getStringExtra("hashTag"))?.trim()}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateTitle(intent)

        // The graph must be set before navigateWithIntent, because navigation needs a graph. The
        // extras also become the start destination's arguments.
        navigationController.setGraph(R.navigation.navigation_hashtag, intent?.extras)

        navigateWithIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Both steps read the new intent's extras, so the fragment and the title follow the latest
        // hashtag.
        navigateWithIntent(intent)
        updateTitle(intent)
    }
}
