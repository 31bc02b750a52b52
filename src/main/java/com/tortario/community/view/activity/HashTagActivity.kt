/*
 * Shows a hashtag screen titled with the intent's "hashTag" extra. onCreate sets the nav_hash_tag
 * graph with the intent extras and then navigates to hash_tag_fragment. onNewIntent repeats the
 * navigation and the title update for each new intent. Navigation uses launchSingleTop, so a
 * hash_tag_fragment already on top is reused rather than stacked.
 */
package com.tortario.community.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.tortario.community.viewModel.HashTagViewModel
import res.Ids
import res.Layouts
import res.Navigations
import databinding.ActivityHashTagBinding

class HashTagActivity : Hilt_HashTagActivity<ActivityHashTagBinding, HashTagViewModel>() {
    override val layoutId = Layouts.activity_hash_tag

    override val viewModel: HashTagViewModel by viewModels()

    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(Ids.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        updateTitle(intent)
        // The graph must be set before navigateToHashTag, because navigate fails on a controller
        // without a graph.
        navController.setGraph(Navigations.nav_hash_tag, intent?.extras)
        navigateToHashTag(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is used directly, because `intent` still refers to the launch intent.
        navigateToHashTag(intent)
        updateTitle(intent)
    }

    private fun navigateToHashTag(nextIntent: Intent?) {
        navController.navigate(
            Ids.hash_tag_fragment,
            nextIntent?.extras,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle(nextIntent: Intent?) {
        // Surrounding spaces are trimmed, so " cake " becomes "#cake". A missing extra
        // concatenates null and yields "#null".
        supportActionBar?.title = "#" + nextIntent?.getStringExtra("hashTag")?.trim()
    }

    companion object {
        fun createIntent(context: Context, hashTag: String): Intent =
            Intent(context, HashTagActivity::class.java).apply {
                putExtra("hashTag", hashTag)
            }
    }
}
