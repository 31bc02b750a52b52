/*
 * Shows the main feed: the layout is inflated lazily, set as content, and on a first launch a
 * MainFeedFragment is added to its fragment container.
 */
package com.tortario.qanda.mainV2.mainFeed.ui

import android.os.Bundle
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActivityMainFeedBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class MainFeedActivity : Hilt_MainFeedActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainFeedBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)

        // Skipped on restore, since the fragment manager re-creates the saved fragment itself and
        // adding another would stack a duplicate.
        if (savedInstanceState == null) with(supportFragmentManager) {
            beginTransaction()
                .add(binding.fragmentContainer.id, MainFeedFragment())
                .commit()
        }
    }
}
