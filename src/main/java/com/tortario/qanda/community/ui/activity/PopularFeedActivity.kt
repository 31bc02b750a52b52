/*
 * Shows popular community posts as swipeable category pages with a row of chips above them. The
 * activity collects the view model's chip state and toggles the loading and error views to match.
 * On success it builds one chip per category and hands the same list to the pager adapter, so chip
 * index and page index line up. Chip clicks move the pager, and page changes check the matching
 * chip, each scrolling that chip to the center of its scroll view.
 */
package com.tortario.qanda.community.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ActivityPopularFeedBinding
import com.tortario.qanda.community.ui.adapter.CategoryPopularAdapter
import com.tortario.qanda.community.ui.viewmodel.PopularFeedViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(AppCompatActivity::class)
class PopularFeedActivity : Hilt_PopularFeedActivity() {

    /**
     * Scoped to this activity, so the same view model instance is returned across configuration
     * changes.
     */
    private val viewModel by viewModels<PopularFeedViewModel>()

    /**
     * Inflated without a parent and used only on the main thread, which is why no lazy
     * synchronization is needed; onCreate makes its root the content view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityPopularFeedBinding>(
            layoutInflater,
            R.layout.activity_popular_feed,
            null,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(getString(R.string.community_label_popular))
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        viewModel.chipsUiState
            .onEach { uiState ->
                when (uiState) {
                    UiState.Loading -> {
                        binding.loading.visibility = View.VISIBLE
                        binding.error.root.visibility = View.GONE
                    }
                    is UiState.Success -> {
                        binding.loading.visibility = View.GONE
                        binding.error.root.visibility = View.GONE
                        binding.spacer.visibility = View.VISIBLE
                        uiState.data.forEachIndexed { idx, chipModel ->
                            val chip = Chip(this, null).apply {
                                isCheckedIconVisible = false
                                isCloseIconVisible = false
                                isCheckable = true
                                // Only the first chip starts checked, matching the pager's initial
                                // page 0.
                                isChecked = idx == 0
                                text = chipModel.title

                                // Centering math: a chip with left 300 and right 500 in a 400-wide
                                // scroll view scrolls to (300 + 500 - 400) / 2 = 200, putting the
                                // chip's center (400) in the middle of the visible span.
                                setOnClickListener {
                                    binding.viewPager.setCurrentItem(idx, true)
                                    binding.chipScrollView.smoothScrollTo(
                                        (left + right - binding.chipScrollView.width) / 2,
                                        0
                                    )
                                }
                            }
                            binding.chipGroup.addView(chip)
                        }

                        // The last argument picks the source label from the launching intent:
                        // "home_widget_popular" when the deep link extra is true, otherwise
                        // "feed", which is also the result when the extra is absent.
                        binding.viewPager.adapter = CategoryPopularAdapter(
                            uiState.data,
                            supportFragmentManager,
                            lifecycle,
                            if (intent.getBooleanExtra("is_deep_link_flag", false)) "home_widget_popular" else "feed"
                        )

                        // Keep the selected chip in sync with the current page and scroll it to the center
                        binding.viewPager.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            // Fires for swipes as well as chip clicks, so it checks the chip whose
                            // index equals the page and scrolls it to the center.
                            override fun onPageSelected(position: Int) {
                                binding.chipGroup.children.filterIsInstance<Chip>()
                                    .forEachIndexed { idx, view ->
                                        if (idx == position) {
                                            view.isChecked = true
                                            binding.chipScrollView.smoothScrollTo(
                                                (view.left + view.right - binding.chipScrollView.width) / 2,
                                                0
                                            )
                                        }
                                    }
                            }
                        })
                    }
                    is UiState.Error -> {
                        // Only the loading and error views change here; chips or pages added
                        // earlier are left as they are.
                        binding.loading.visibility = View.GONE
                        binding.error.root.visibility = View.VISIBLE
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button acts as a back press and returns true to mark the event
            // handled.
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Holds a chip title together with its date query string.
     */
    data class DateChip(
        val title: String,
        val dateQuery: String
    )
}
