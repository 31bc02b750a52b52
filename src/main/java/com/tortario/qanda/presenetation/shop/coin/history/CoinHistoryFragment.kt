/*
 * Builds a coin-history screen as one RecyclerView whose ConcatAdapter joins an optional
 * coin-total header, coin-detail rows and a footer. The view model feeds each part through
 * LiveData: formattedMyCoin goes to the header, coinDetail to the rows and coinHistoryPagedList to
 * the footer. membershipStatus and gifticonSwitch are observed once per bound header or row.
 * Clicks go to listener classes that receive this fragment, and every observer is tied to the view
 * lifecycle.
 */
package com.tortario.qanda.presenetation.shop.coin.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.modules.base.list.BindingAdapter
import app.modules.base.list.ItemSpacingDecoration
import app.modules.domain.model.CoinDetail
import app.modules.main.data.local.LocalStore
import app.modules.main.databinding.FragmentCoinHistoryBinding
import app.modules.main.databinding.ViewCoinHistoryBodyBinding
import app.modules.main.databinding.ViewCoinHistoryMyCoinHeaderBinding
import app.modules.main.presentation.shop.coin.history.BodyClickListener
import app.modules.main.presentation.shop.coin.history.BodyListObserver
import app.modules.main.presentation.shop.coin.history.BodyMoreClickListener
import app.modules.main.presentation.shop.coin.history.CoinDetailClickListener
import app.modules.main.presentation.shop.coin.history.CoinHistoryFooterItem
import app.modules.main.presentation.shop.coin.history.GiftconClickListener
import app.modules.main.presentation.shop.coin.history.GifticonSwitchObserver
import app.modules.main.presentation.shop.coin.history.HeaderListObserver
import app.modules.main.presentation.shop.coin.history.HistoryPagedListObserver
import app.modules.main.presentation.shop.coin.history.MembershipStatusObserver
import com.tortario.baseapp.baseV3.BaseMVVMFragment
import com.tortario.qanda.R
import javax.inject.Inject

class CoinHistoryFragment :
    BaseMVVMFragment<FragmentCoinHistoryBinding, CoinHistoryFragmentViewModel>(R.layout.fragment_coin_history) {

    /**
     * Read once in onViewCreated to decide whether the coin header joins the list.
     */
    @Inject
    lateinit var localStore: LocalStore

    // Scoped to this fragment's store, created with the base fragment's factory.
    override val viewModel: CoinHistoryFragmentViewModel by createViewModelLazy(
        CoinHistoryFragmentViewModel::class,
        { viewModelStore },
        { viewModelFactory }
    )

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the view model to the layout's data-binding variable.
        binding.viewModel = viewModel

        // Each bind sets fresh click listeners; each header binding registers one membershipStatus
        // observer, tied to the view lifecycle.
        val observedHeaderBindings = HashSet<ViewCoinHistoryMyCoinHeaderBinding>()
        val myCoinHeaderAdapter =
            BindingAdapter<String, ViewCoinHistoryMyCoinHeaderBinding>(R.layout.view_coin_history_my_coin_header,
                itemCallback = HeaderItemCallback(),
                bindData = { vb, item ->
                    vb.formattedMyCoin = item

                    vb.detailView.setOnClickListener(CoinDetailClickListener(this@CoinHistoryFragment))

                    vb.giftconButton.setOnClickListener(GiftconClickListener(this@CoinHistoryFragment))

                    if (observedHeaderBindings.add(vb)) {
                        // HashSet.add returns false for a binding already seen, so binding a
                        // recycled header view again adds no second observer. The set lives only
                        // for this view, so a recreated view starts with an empty one.
                        viewModel.membershipStatus.observe(
                            viewLifecycleOwner,
                            MembershipStatusObserver(vb, this)
                        )
                    }
                })
        // Seeds the header with one empty-string item so a header row can be bound before
        // formattedMyCoin is observed.
        myCoinHeaderAdapter.differ.submitList(listOf(""))

        // A null item shows "C 0" for each amount. Each row's binding also registers one
        // gifticonSwitch observer.
        val observedBodyBindings = HashSet<ViewCoinHistoryBodyBinding>()
        // Rows show earned, used and remaining coins; for example, earnedCoin 120 renders "C 120".
        val bodyAdapter = BindingAdapter<CoinDetail, ViewCoinHistoryBodyBinding>(
            R.layout.view_coin_history_body,
            itemCallback = BodyItemCallback(),
            bindData = { vb, item ->

                vb.bodyLayout.setOnClickListener(BodyClickListener(this))

                vb.moreLayout.setOnClickListener(BodyMoreClickListener(this, vb))

                vb.earnedCoinText.text = "C ${item?.earnedCoin ?: 0}"
                vb.usedCoinText.text = "C ${item?.usedCoin ?: 0}"
                vb.remainingCoinText.text = "C ${item?.remainingCoin ?: 0}"

                if (observedBodyBindings.add(vb)) {
                    // Same once-per-binding guard as the header, so rebinding a row does not stack
                    // gifticonSwitch observers.
                    viewModel.gifticonSwitch.observe(viewLifecycleOwner, GifticonSwitchObserver(vb))
                }
            }
        )

        // The footer is driven by the paged history list through HistoryPagedListObserver, not by
        // coinDetail.
        val footerItem = CoinHistoryFooterItem()

        binding.historyList.apply {
            // Sections appear in the order added: header if present, then body rows, then footer.
            // Membership is checked only here, so a later change shows or hides the header only
            // once the view is rebuilt.
            adapter = ConcatAdapter().apply {
                // The coin header is only added for members.
                if (localStore.isMember()) addAdapter(myCoinHeaderAdapter)
                addAdapter(bodyAdapter)
                addAdapter(footerItem)
            }

            addItemDecoration(ItemSpacingDecoration(requireContext()))

            addOnScrollListener(ScrollDisallowListener())
        }

        // These observers use the view lifecycle, so they detach when the view is destroyed even
        // while the fragment lives on.
        viewLifecycleOwner.apply {
            viewModel.coinHistoryPagedList.observe(
                this,
                HistoryPagedListObserver(footerItem)
            )

            viewModel.coinDetail.observe(
                this,
                BodyListObserver(bodyAdapter)
            )

            viewModel.formattedMyCoin.observe(this, HeaderListObserver(myCoinHeaderAdapter))
        }


        // Written only after every observer above is attached.
        viewModel.mutableHistoryFilter.value = null
    }

    // Keeps the parent from intercepting touches while the list is being dragged.
    class ScrollDisallowListener : RecyclerView.OnScrollListener() {
        /**
         * Only the drag state makes the request. It travels up through the ancestors, and
         * ViewGroup clears it again when the gesture ends, so no matching false call is made.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                recyclerView.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    /**
     * Both checks use string equality, so a changed total counts as a new item rather than an
     * update of the old one.
     */
    class HeaderItemCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Relies on CoinDetail's equals for both identity and contents.
     */
    class BodyItemCallback : DiffUtil.ItemCallback<CoinDetail>() {
        override fun areItemsTheSame(oldItem: CoinDetail, newItem: CoinDetail): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CoinDetail, newItem: CoinDetail): Boolean {
            return oldItem == newItem
        }
    }
}
