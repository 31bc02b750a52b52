/*
 * Builds the coin history screen as one RecyclerView backed by a ConcatAdapter with up to three
 * sections: a one-row header with the balance and membership text, a body row with coin totals
 * from coinDetail, and the wallet actions from walletActions. The adapters are created in
 * onViewCreated and dropped in onDestroyView, which also dismisses any stored filter dialog.
 * Progress and error views follow uiState only while the view lifecycle is at least started. The
 * retry button calls loadData.
 */
package com.tortario.qanda.shop.history.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragmentCoinHistoryBinding
import com.tortario.qanda.databinding.ViewCoinHistoryBodyBinding
import com.tortario.qanda.databinding.ViewCoinHistoryMyCoinHeaderBinding
import com.tortario.qanda.domain.coin.model.Wallet
import com.tortario.qanda.log.screen.CoinHistoryScreenName
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseMVVMFragment::class)
class CoinHistoryFragment : Hilt_CoinHistoryFragment<FragmentCoinHistoryBinding, CoinHistoryFragmentViewModel>(
    R.layout.fragment_coin_history
) {

    override val screenName = CoinHistoryScreenName

    override val viewModel by viewModels<CoinHistoryFragmentViewModel>()

    // adapter
    private var headerAdapter: SimpleDataBindingRecyclerViewAdapter<ViewCoinHistoryMyCoinHeaderBinding, String>? = null
    private var bodyAdapter: SimpleDataBindingRecyclerViewAdapter<ViewCoinHistoryBodyBinding, Wallet>? = null
    private var actionsAdapter: WalletActionsAdapter? = null

    /**
     * The filter dialog last shown by the spinner, kept so it can be closed with the view.
     */
    var dialog: Dialog? = null

    override fun onDestroyView() {
        // Detached before super.onDestroyView so the RecyclerView no longer holds the adapters
        // that are nulled just below.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        this.headerAdapter = null
        this.bodyAdapter = null
        this.actionsAdapter = null
        // Closes the last filter dialog so it does not stay on screen after the view is gone.
        dialog?.dismiss()
        dialog = null
    }

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vm = viewModel

        // Each row binding registers its LiveData observers once, on its first bind.
        val observedHeaderBindings = HashSet<ViewCoinHistoryMyCoinHeaderBinding>()
        headerAdapter = SimpleDataBindingRecyclerViewAdapter(
            R.layout.view_coin_history_my_coin_header,
            object : DiffUtil.ItemCallback<String>() {
                // Both checks return false, so DiffUtil never treats the placeholder row as
                // unchanged; any later submitList would replace it.
                override fun areItemsTheSame(oldItem: String, newItem: String) = false

                override fun areContentsTheSame(oldItem: String, newItem: String) = false
            },
            bind = { binding: ViewCoinHistoryMyCoinHeaderBinding, _, _ ->
                val firstBind = observedHeaderBindings.add(binding)
                if (firstBind) viewModel.myCoinAsString.observe(viewLifecycleOwner) {
                    binding.coinAmountText.text = it
                }
                binding.tvMembershipStatus.setOnClickListener(
                    MembershipStatusClickListener(
                        this
                    )
                )
                binding.actionButton.setOnClickListener(CoinMembershipClickListener(this))
                if (firstBind) viewModel.membershipTextLiveData.observe(viewLifecycleOwner) {
                    // A null membership text hides the status line, and any non-null text shows
                    // it.
                    binding.tvMembershipStatus.visibility = it?.let { View.VISIBLE } ?: run { View.GONE }
                    // The text is placed into the string resource through getString formatting and
                    // then converted to spans.
                    binding.tvMembershipStatus.text = getString(R.string.coin_history_coin_titile, it)
                        .toSpanned()
                }
            }
        ).apply {
            // A single empty-string item makes the header adapter show exactly one row; bind never
            // reads the item's value.
            submitList(listOf(""))
        }

        // Plays the same role as observedHeaderBindings, so a new coinDetail that rebinds the body
        // row does not add a second isMemberLiveData observer.
        val observedBodyBindings = HashSet<ViewCoinHistoryBodyBinding>()
        bodyAdapter = SimpleDataBindingRecyclerViewAdapter(
            R.layout.view_coin_history_body,
            object : DiffUtil.ItemCallback<Wallet>() {
                override fun areItemsTheSame(oldItem: Wallet, newItem: Wallet): Boolean {
                    // Items are matched by Wallet equality, so a wallet with any changed field
                    // counts as a new item and its row is replaced.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: Wallet, newItem: Wallet): Boolean {
                    return oldItem == newItem
                }
            },
            bind = { binding: ViewCoinHistoryBodyBinding, _, wallet: Wallet? ->
                binding.btnCoinInfo.setOnClickListener(CoinInfoClickListener(this))
                binding.spinner.setOnClickListener(SpinnerClickListener(this, binding))
                binding.tvNormalCoinValue.text = "C ${wallet?.paidCoin ?: 0}"
                binding.tvBonusCoinValue.text = "C ${wallet?.freeCoin ?: 0}"
                binding.tvTotalGifticonValue.text = "C ${wallet?.expiringThirtyDaysCoin ?: 0}"
                if (observedBodyBindings.add(binding)) viewModel.isMemberLiveData.observe(viewLifecycleOwner) {
                    // The expiring-coin label and its value appear only for members.
                    val vis = if (it) View.VISIBLE else View.GONE
                    binding.tvGifticonCoin.visibility = vis
                    binding.tvTotalGifticonValue.visibility = vis
                }
            }
        )

        actionsAdapter = WalletActionsAdapter()

        with(binding.recyclerView) {
            val concatAdapter = ConcatAdapter()
            // The header (the balance and the membership button) is included only in the Korean
            // locale, whose toolbar hides the balance; the check is not repeated afterwards.
            if (localStore.isKoreanLocale) {
                // Added before the body and actions, so the header appears first in the list.
                headerAdapter?.let { concatAdapter.addAdapter(it) }
            }

            bodyAdapter?.let { concatAdapter.addAdapter(it) }
            actionsAdapter?.let { concatAdapter.addAdapter(it) }

            adapter = concatAdapter
            addItemDecoration(
                SimpleDividerItemDecoration(this@CoinHistoryFragment.requireContext())
            )
        }

        // Each coinDetail value is wrapped as the body adapter's only item.
        viewModel.coinDetail.observe(viewLifecycleOwner) {
            bodyAdapter?.submitList(listOf(it))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.walletActions.collectLatest {
                // collectLatest cancels a submitData call that is still running when a new value
                // arrives.
                actionsAdapter?.submitData(it)
            }
        }

        // Resets the filter each time the view is created; CoinHistoryPopupCallBack sets it when
        // an option is picked.
        viewModel.filterState.value = null
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection below the started state and resumes it when the
            // view is started again.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { state ->
                binding.progress.isVisible = state is UiState.Loading
                binding.error.root.isVisible = state is UiState.Error
            }
        }

        with(binding.error.btnRetry) {
            throttleSingleClick {
                viewModel.loadData()
            }
        }
    }

    /**
     * Shows the coin information dialog unless the fragment is inactive; its confirm button opens
     * CoinInfoActivity after checking again, since the fragment can become inactive while the
     * dialog is open.
     */
    fun showFirstPopup() {
        if (isFragmentInactive()) return
        ImageBasicV2Dialog(requireContext()).apply {
            setTitleTextWith(R.string.coin_history_popup_title)
            setDescTextWith(R.string.coin_history_popup_text)
            setOkButtonWith(R.string.coin_history_popup_confirm) {
                if (!isFragmentInactive()) {
                    startActivity(Intent(requireContext(), CoinInfoActivity::class.java))
                }
            }
            setFinishButtonWith(R.string.coin_history_popup_cancel) { dismiss() }
            show()
        }
    }

}
