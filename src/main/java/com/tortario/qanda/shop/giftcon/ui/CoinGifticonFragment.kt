/*
 * Shows premium and basic gifticon product lists, each loaded from shopRepository into its own
 * adapter whose item click opens the detail screen for that product id. onViewCreated attaches
 * both adapters first, then starts both loads, then wires a debounced banner that refreshes
 * constants before opening a notice. A touch listener on the premium list keeps horizontal drags
 * inside it and hands them back to the parent once it reaches its start edge.
 */
package com.tortario.qanda.shop.giftcon.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.tortario.notice.presentation.ViewNoticeActivity
import com.tortario.qanda.databinding.FragmentCoinGiftconBinding
import constant.ConstantRepository
import gifticon.BasicGifticonAdapter
import gifticon.Hilt_CoinGifticonFragment
import gifticon.PremiumGifticonAdapter
import javax.inject.Inject
import shop.ShopRepository

class CoinGifticonFragment : Hilt_CoinGifticonFragment(
    FragmentCoinGiftconBinding::inflate
) {
    /**
     * Stores type in the arguments bundle under the key "type", which is kept across fragment
     * recreation.
     */
    companion object {
        fun newInstance(type: Int) = CoinGifticonFragment().apply {
            arguments = bundleOf("type" to type)
        }
    }

    @Inject
    lateinit var shopRepository: ShopRepository

    @Inject
    lateinit var constantRepository: ConstantRepository

    /**
     * Lazy, so the adapter is first built when setupRecyclerView attaches it; the click callback
     * calls requireContext, which needs the fragment to be attached at click time.
     */
    val coinBasicGifticonAdapter by lazy {
        BasicGifticonAdapter { productId ->
            startActivity(GifticonDetailActivity.createIntent(requireContext(), productId))
        }
    }
    val coinPremiumGifticonAdapter by lazy {
        PremiumGifticonAdapter { productId ->
            startActivity(GifticonDetailActivity.createIntent(requireContext(), productId))
        }
    }

    /**
     * Each value delivered through subscribe replaces the basic list through submitList; no error
     * callback is passed here, unlike the banner click.
     */
    fun loadBaiscProduct() {
        with(shopRepository) {
            subscribe(getBasicProducts(), coinBasicGifticonAdapter::submitList)
        }
    }

    fun loadPremiumProduct() {
        with(shopRepository) {
            subscribe(getPremiumProducts(), coinPremiumGifticonAdapter::submitList)
        }
    }

    fun setupRecyclerView() = with(binding) {
        // Keeps the parent from stealing the touch until the list can no longer scroll left
        premiumRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

            // Shared by both callbacks and set only on ACTION_DOWN, so each move is compared with
            // the point where the touch started, not with the previous move.
            private var lastX = 0f
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = e.x
                        // Claims the gesture for the list at touch start so the enclosing view
                        // does not take the drag.
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        var direction = 0
                        // A negative lastX minus x means the finger moved right; for example, down
                        // at 100 and now at 140 gives -40, so direction is -1, the start-ward
                        // direction that canScrollHorizontally checks.
                        direction = if (lastX - e.x < 0) -1
                        else if (lastX - e.x > 0) 1
                        else 0

                        if (direction == -1) {
                            if (!rv.canScrollHorizontally(direction)) {
                                view?.parent?.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
                // Returning false lets the RecyclerView go on handling the events with its own
                // scrolling.
                return false
            }

            // Repeats the same down and move handling as onInterceptTouchEvent.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = e.x
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        var direction = 0
                        direction = if (lastX - e.x < 0) -1
                        else if (lastX - e.x > 0) 1
                        else 0

                        if (direction == -1) {
                            if (!rv.canScrollHorizontally(direction)) {
                                view?.parent?.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }

        })
        // Adapters are attached after the touch listener and before onViewCreated starts the
        // loads.
        premiumRecyclerView.adapter = coinPremiumGifticonAdapter
        basicRecyclerView.adapter = coinBasicGifticonAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Both loads start after setupRecyclerView, so submitted lists go to adapters already on
        // screen.
        loadBaiscProduct()
        loadPremiumProduct()

        // Ignores clicks that come within two seconds of the last handled one
        binding.coinMissionBanner.setOnClickListener(object : View.OnClickListener {
            // lastClickTime starts at 0, so the first click always passes; with clicks at 5000 ms
            // and 6500 ms, the second is 1500 ms later and is dropped.
            private var lastClickTime: Long = 0
            private val debounceMillis = 2000L

            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= debounceMillis) {
                    // The notice opens only after fetchConstants succeeds, and coinMissionNoticeId
                    // is read at that moment; on error the empty lambda runs and nothing opens.
                    subscribeWithErrorHandler(constantRepository.fetchConstants(),
                        {
                            startActivity(
                                ViewNoticeActivity.newIntent(
                                    requireContext(),
                                    localStore.coinMissionNoticeId
                                )
                            )
                        },
                        {})
                    // Recorded when the fetch starts, not when it finishes, so the two-second
                    // window counts from the accepted click.
                    lastClickTime = currentTime
                }
            }
        })
    }
}
