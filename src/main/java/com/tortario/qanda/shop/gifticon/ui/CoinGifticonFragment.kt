/*
 * Shows a premium and a basic gifticon list from a view model and opens the detail screen with the
 * tapped product's id. onViewCreated adds a touch listener so the parent cannot steal swipes on
 * the premium list, then builds both adapters. It then observes the view model's two lists and its
 * UiState flow to switch the progress and error views. The adapters exist only between view
 * creation and onDestroyView, and the retry button asks the view model to load again.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragmentCoinGiftconBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class CoinGifticonFragment :
    Hilt_CoinGifticonFragment<FragmentCoinGiftconBinding>(FragmentCoinGiftconBinding::inflate) {

    private val viewModel: CoinGifticonViewModel by viewModels()

    /**
     * These are nullable so onDestroyView can drop them, and the observers use ?. so that a
     * callback arriving after that does nothing.
     */
    private var premiumAdapter: CoinPremiumGifticonAdapter? = null
    private var basicAdapter: CoinBasicGifticonAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        premiumAdapter = null
        basicAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the parent from intercepting swipes on the premium list until it can't scroll back any further
        binding.recyclerViewPremium.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Set only on ACTION_DOWN and not on moves, so the swipe direction is measured from
            // where the finger first touched.
            private var lastX = 0f
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = e.x
                        // Disallow ParentInterceptTouchEvent
                        this@CoinGifticonFragment.view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A finger moving right gives a negative difference and -1, for example
                        // down at 100 and now at 130 gives 100 - 130 = -30. That means scrolling
                        // back toward the list's start.
                        val direction = if (lastX - e.x < 0f) {
                            -1
                        } else if (lastX - e.x > 0f) {
                            1
                        } else {
                            0
                        }

                        // Only when swiping back while the list is already at its start is the
                        // parent let intercept again. Every other swipe stays with the list.
                        if (direction == -1 && !rv.canScrollHorizontally(direction)) {
                            // Allow ParentInterceptTouchEvent
                            this@CoinGifticonFragment.view?.parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // Returning false leaves the events to the RecyclerView's own scrolling; the
                // listener only adjusts the parent's interception.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = e.x

                        // Disallow ParentInterceptTouchEvent
                        this@CoinGifticonFragment.view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val direction = if (lastX - e.x < 0f) {
                            -1
                        } else if (lastX - e.x > 0f) {
                            1
                        } else {
                            0
                        }

                        if (direction == -1 && !rv.canScrollHorizontally(direction)) {
                            // Allow ParentInterceptTouchEvent
                            this@CoinGifticonFragment.view?.parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }

            // Left empty: this listener makes its own requests on the parent instead of reacting
            // to these.
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // The callback gets the product id, sent as the "product_id" extra. CLEAR_TOP clears any
        // activities above an existing detail activity in the task.
        premiumAdapter = CoinPremiumGifticonAdapter {
            startActivity(
                Intent(requireContext(), GifticonDetailActivity::class.java)
                    .putExtra("product_id", it)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }

        binding.recyclerViewPremium.adapter = premiumAdapter

        basicAdapter = CoinBasicGifticonAdapter {
            startActivity(
                Intent(requireContext(), GifticonDetailActivity::class.java)
                    .putExtra("product_id", it)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }

        binding.recyclerViewBasic.adapter = basicAdapter

        // The basic adapter gets a new ArrayList of the items, while the premium adapter below
        // gets the list as it is. Both then rebind every row.
        viewModel.basicGifticons.observe(viewLifecycleOwner) {
            basicAdapter?.apply {
                items = ArrayList(it)
                notifyDataSetChanged()
            }
        }

        viewModel.premiumGifticons.observe(viewLifecycleOwner) {
            premiumAdapter?.apply {
                gifticons = it
                notifyDataSetChanged()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED and restarts
            // collecting when it returns.
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { uiState ->
                    binding.progress.isVisible = uiState is UiState.Loading
                    // The error view shows only for Error and the progress only for Loading, so
                    // any other state hides both.
                    binding.error.root.isGone = uiState !is UiState.Error
                }
        }

        // Clicks are throttled so repeated taps do not start several loads. The result comes back
        // through uiState and the two lists.
        binding.error.btnRetry.throttleSingleClick {
            viewModel.loadData()
        }
    }
}
