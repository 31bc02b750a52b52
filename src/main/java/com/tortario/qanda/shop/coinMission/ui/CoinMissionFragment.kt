package com.tortario.qanda.shop.coinMission.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.QandaDynamicLinkBuilder
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.databinding.FragmentCoinMissionBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The coin mission tab of the coin shop: a foldable banner explaining the mission, the friend
 * invitation count, and buttons that copy or share an invite link. Everything it shows comes from
 * CoinMissionViewModel.
 */
@AndroidEntryPoint(BaseFragment::class)
class CoinMissionFragment :
    Hilt_CoinMissionFragment<FragmentCoinMissionBinding>(FragmentCoinMissionBinding::inflate) {

    private val viewModel: CoinMissionViewModel by viewModels()

    /**
     * Whether the banner body (contentLayout) is shown. The header click toggles it.
     */
    var isBannerExpanded = false

    val bannerToggleAnimator = lazy {
        binding.iconImage.animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(250)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        observeViewModel()
        loadInitialData()
    }

    private fun initUi() {
        binding.titleText.setText(
            getString(R.string.coin_mission_maiin_banner_content1).toSpanned(),
            TextView.BufferType.SPANNABLE
        )
        // With the gifticon switch off, both the image and the text are swapped. With it on, only
        // the text is set and the image stays as laid out.
        if (!localStore.getBoolean("switch_gifticon", false)) {
            binding.imageView.setImageResource(R.drawable.img_coin_mission_info_no_gift)
            binding.subtitleText.setText(
                getString(R.string.coin_mission_top_banner_content_without_gifticon).toSpanned(),
                TextView.BufferType.SPANNABLE
            )
        } else {
            binding.subtitleText.setText(
                getString(R.string.coin_mission_top_banner_content).toSpanned(),
                TextView.BufferType.SPANNABLE
            )
        }

        binding.iconImage.setImageResource(R.drawable.iv_expand_down)
        binding.contentLayout.isVisible = isBannerExpanded
        // Collapsing rotates the arrow to 0 and hides the body; expanding rotates it to 180 and
        // shows it. The header takes the background of its state.
        binding.headerLayout.setOnClickListener {
            isBannerExpanded = !isBannerExpanded
            binding.headerLayout.setBackgroundResource(if (isBannerExpanded) 2131230987 else 2131230985)
            binding.iconImage.animate()
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(250)
                .rotation(if (isBannerExpanded) 180f else 0f).start()
            binding.contentLayout.isVisible = isBannerExpanded
        }

        // Each button keeps its own timestamp, so copy, share and info throttle independently.
        // Clicks within 2 seconds of the last handled one are ignored; starting at 0 lets the
        // first tap through, because the current time is far above 2000 ms.
        var lastCopyClickTime = 0L
        binding.coinText.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastCopyClickTime >= 2000L) {
                viewModel.loadImageCopyKey()
                lastCopyClickTime = now
            }
        }

        var lastShareClickTime = 0L
        binding.actionText.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastShareClickTime >= 2000L) {
                viewModel.loadImageSharedKey()
                lastShareClickTime = now
            }
        }

        var lastInfoClickTime = 0L
        binding.backButton.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastInfoClickTime >= 2000L) {
                viewModel.getWarningText()
                lastInfoClickTime = now
            }
        }

        // Retry reruns both initial loads, the same as the first load.
        binding.layoutError.retryButton.onClick { loadInitialData() }
    }

    private fun observeViewModel() {
        viewModel.invitation.observe(viewLifecycleOwner) { invitation ->
            binding.countText.setText(
                String.format(
                    getString(R.string.coin_mission_invite_firiend_count_format),
                    invitation.count,
                    invitation.limitCount
                ).toSpanned(),
                TextView.BufferType.SPANNABLE
            )
        }

        // The "from" value is passed before the "to" value. Keep this order in step with the
        // placeholders in coin_mission_invite_msg.
        viewModel.contentEvent.observe(viewLifecycleOwner) {
            binding.descriptionText.setText(
                String.format(
                    getString(R.string.coin_mission_invite_msg),
                    viewModel.fromCoins,
                    viewModel.toCoins
                ).toSpanned(),
                TextView.BufferType.SPANNABLE
            )
        }

        viewModel.warningText.observe(viewLifecycleOwner) { warning ->
            CoinMissionWarningBottomSheetDialog()
                .apply { arguments = bundleOf("content" to warning) }
                .show(childFragmentManager, CoinMissionWarningBottomSheetDialog::class.java.name)
        }

        // Copy: the title, content and short link, each on its own line, go to the clipboard. A
        // failed link shows the network error toast instead of copying anything.
        viewModel.imageCopyKey.observe(viewLifecycleOwner) { imageUrl ->
            val title = getString(R.string.coin_mission_invite_link_title)
            val content = getString(R.string.coin_mission_invite_link_content)
            createLinkBuilder(title, content, imageUrl).build { url ->
                val context = context ?: return@build
                if (url == null) {
                    Toast.makeText(context, R.string.coin_mission_link_failure, Toast.LENGTH_SHORT).show()
                } else {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.setPrimaryClip(ClipData.newPlainText("label", "$title\n$content\n$url"))
                    Toast.makeText(context, R.string.coin_mission_copy_link_full, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Share: the title and content, then the short link, in the system share menu.
        viewModel.imageSharedKey.observe(viewLifecycleOwner) { imageUrl ->
            val title = getString(R.string.coin_mission_invite_link_title)
            val content = getString(R.string.coin_mission_invite_link_content)
            createLinkBuilder(title, content, imageUrl).build { url ->
                if (url == null || context == null) return@build
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, title)
                            putExtra(Intent.EXTRA_TEXT, "$title\n$content\n$url")
                        },
                        getString(R.string.invite_friend)
                    )
                )
            }
        }

        // Collection stops below STARTED and restarts on return.
        viewLifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { state ->
                    binding.progressBar.isVisible = state is UiState.Loading
                    binding.layoutError.root.isVisible = state is UiState.Error
                }
        }
    }

    /**
     * With no current user, the string template writes the text "null" as the id.
     */
    private fun createLinkBuilder(title: String, content: String, imageUrl: String) =
        QandaDynamicLinkBuilder(
            requireContext(),
            "invite/?id=${viewModel.user.value?.userId}&locale=${localStore.locale}"
        ).apply {
            setAndroidParams(3015)
            setGoogleAnalyticsParams("coin_mission")
            setSocialMetaTagParams(title, content, imageUrl)
        }

    /**
     * Starts loading both the invite status and the content text.
     */
    private fun loadInitialData() {
        viewModel.loadInviteStatus()
        viewModel.getContentText()
    }
}
