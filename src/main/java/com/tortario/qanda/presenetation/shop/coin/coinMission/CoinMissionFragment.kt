package com.tortario.qanda.presenetation.shop.coin.coinMission

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.modules.base.fragment.BaseBindingFragment
import app.modules.base.util.HtmlUtil
import app.modules.base.util.ShareMessageBuilder
import app.modules.base.util.ShortLinkFailureListener
import app.modules.base.util.ShortLinkSuccessListener
import app.modules.base.util.showToast
import app.modules.domain.model.InviteFriendStatus
import app.modules.domain.repository.ConstantRepository
import app.modules.main.presentation.shop.coin.mission.CoinMissionContract
import app.modules.main.presentation.shop.coin.mission.CoinMissionView
import app.modules.main.presentation.shop.coin.mission.CoinMissionInfoDialogFragment
import app.modules.main.presentation.shop.coin.mission.DropDownClickListener
import com.google.android.gms.tasks.TaskExecutors
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragmentCoinMissionBinding
import com.tortario.baseapp.R as BaseR
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.plugins.RxJavaPlugins
import j1.s.a.a.b_2
import javax.inject.Inject
import timber.log.Timber

class CoinMissionFragment :
    BaseBindingFragment<FragmentCoinMissionBinding>(FragmentCoinMissionBinding::inflate),
    CoinMissionView {

    var isReady = false

    @Inject
    lateinit var presenter: CoinMissionContract

    @Inject
    lateinit var constantRepository: ConstantRepository

    val dropDownIconAnimator by lazy {
        binding.ivDown.animate()
            .setInterpolator(b_2())
            .setDuration(250)
    }

    override fun showInviteFriendStatus(invitation: InviteFriendStatus) {
        // getString needs an attached fragment, so results that arrive after detach are dropped.
        if(activity == null) return
        binding.tvInviteStatus.setText(
            HtmlUtil.fromHtml(
                String.format(
                    getString(
                        R.string.coin_mission_invite_firiend_count_format
                    ), invitation.inviteCount, invitation.maxInviteCount
                )
            ), TextView.BufferType.SPANNABLE
        )
    }

    override fun initUi() {
        // The keys depend on the locale. For a locale of ko they are "invite_code_info_ko_to" and
        // "invite_code_info_ko_from".
        val inviteToRequestKey = StringBuilder("invite_code_info_").append(localStore.locale).append("_to").toString()
        val inviteFromRequestKey = StringBuilder("invite_code_info_").append(localStore.locale).append("_from").toString()

        binding.tvTitle.setText(HtmlUtil.fromHtml(getString(R.string.coin_mission_maiin_banner_content1)), TextView.BufferType.SPANNABLE)

        if(localStore.supportsGifticon) {
            // Both the success and error paths redraw the banner from localStore.hasGifticon, so a
            // failed config load still fills the banner.
            constantRepository.loadConfig().subscribeWithLifecycle({
                updateTopBanner(this)
            },{
                updateTopBanner(this)
            })
        } else {
            binding.tvHtmlText.setText(HtmlUtil.fromHtml(getString(R.string.coin_mission_top_banner_content)), TextView.BufferType.SPANNABLE)
        }

        // zip emits only after both keys load. If either load fails, tvContent keeps its old text
        // and only the error is logged.
        Single.zip(
            constantRepository.loadInteger(inviteToRequestKey),
            constantRepository.loadInteger(inviteFromRequestKey),
            BiFunction { t1: Int, t2: Int ->
                return@BiFunction Pair(t1, t2)
            }).subscribeWithLifecycle(
            {
                // The "_from" value is passed before the "_to" value. Keep this order in step with
                // the placeholders in coin_mission_invite_msg.
                binding.tvContent.setText(HtmlUtil.fromHtml(String.format(getString(R.string.coin_mission_invite_msg),
                    it.second, it.first
                )), TextView.BufferType.SPANNABLE)
            }, { Timber.e(it) })


        binding.ivDown.setImageResource(R.drawable.iv_expand_down)

        binding.ivDown.setOnClickListener(
            DropDownClickListener(
                this
            )
        )

        // With no current user, the string template writes the text "null" as the id.
        val builder = ShareMessageBuilder(
            requireContext(),
            "invite/?id=${userRepository.currentUser?.id}&locale=${localStore.locale}"
        )
        builder.setVersionCode(3015)
        builder.setVersionName("2.72")
        builder.setCampaign("coin_mission")

        with(builder) {
            val title = getString(R.string.coin_mission_invite_link_title)
            val content = if(localStore.isIndonesia) {
                getString(R.string.coin_mission_link_content_for_indonesia)
            } else {
                getString(R.string.coin_mission_invite_link_content)
            }

            // Clicks within 2 seconds of the last handled one are ignored
            var lastCopyClickTime = 0L

            binding.containerCopy.setOnClickListener {
                val now = System.currentTimeMillis()
                if(now - lastCopyClickTime >= 2000L)  {
                    constantRepository.loadString("coin_mission_share_image_key").subscribeWithLifecycle(
                        {
                            BaseR.style.logEvent(
                                requireActivity(),
                                "coin_mission",
                                bundleOf("action" to "link_copy_click")
                            )

                            setText(title,content, it)
                            // Both the success and failure listeners are handed this callback. A
                            // null url shows the network error toast instead of copying anything.
                            val onLinkCreated: (String?) -> Unit = { url ->
                                if(url == null) {
                                    this@CoinMissionFragment.showToast(R.string.error_network_description)
                                }
                                else {
                                    val shareMessage = StringBuilder().append(title).append("\n")
                                    shareMessage.append(content).append("\n")
                                    shareMessage.append(url)
                                    val clipboard = this@CoinMissionFragment.activity?.getSystemService(
                                        Context.CLIPBOARD_SERVICE
                                    ) as ClipboardManager?
                                    val clip = ClipData.newPlainText("label", shareMessage.toString())
                                    // The activity may be gone by the time the link returns, so
                                    // the clipboard service can be null here.
                                    if (clipboard != null) {
                                        clipboard.setPrimaryClip(clip)
                                    }
                                    this@CoinMissionFragment.showToast(
                                        R.string.coin_mission_copy_link_full
                                    )
                                }
                            }
                            val linkTask = linkBuilder.buildShortDynamicLink()
                            // The listeners run on the main thread because the callback touches
                            // the clipboard and shows toasts.
                            linkTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, ShortLinkSuccessListener(onLinkCreated))
                            linkTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, ShortLinkFailureListener(this@with, onLinkCreated))
                        },{
                            Timber.e(it)
                        })
                   // The timestamp is taken when the tap is accepted, not when the load finishes,
                   // so a failed load still blocks retries for 2000 ms. A tap at 10,000 ms passes,
                   // one at 11,500 ms is dropped, and one at 12,000 ms passes.
                   lastCopyClickTime = now
                }
            }

            // Each button keeps its own timestamp, so copy and share throttle independently.
            // Starting at 0 lets the first tap through, because the current time is far above 2000
            // ms.
            var lastShareClickTime = 0L

            binding.containerShare.setOnClickListener {
                val now = System.currentTimeMillis()
                if(now - lastShareClickTime >= 2000) {
                    constantRepository.loadString("coin_mission_share_image_key").subscribeWithLifecycle(
                        {
                            BaseR.style.logEvent(
                                requireContext(),
                                "coin_mission",
                                bundleOf("action" to "friend_invite_click")
                            )
                            setText(title, content, it)
                            // Unlike copy, no short link is built here. The shared text is only
                            // the title and content, each followed by a newline.
                            shareToNonKaKao(
                                getString(R.string.invite_friend),
                                "${title}\n$content\n",
                                RxJavaPlugins.d1("com.facebook"))
                        },{
                            Timber.e(it)
                        })
                    lastShareClickTime = now
                }
            }

            var lastInfoClickTime = 0L
         binding.ivInfo.setOnClickListener {
             val now = System.currentTimeMillis()
             if(now - lastInfoClickTime >= 2000) {
                 constantRepository.loadString("coin_mission_warning").subscribeWithLifecycle(
                     {
                         CoinMissionInfoDialogFragment()
                             .apply {
                                 arguments = bundleOf("content" to it)
                             }.show(childFragmentManager, CoinMissionInfoDialogFragment.Companion::class.java.name)
                      },{
                     Timber.e(it)

                 })
                 lastInfoClickTime = now
             }
            }

        }

        presenter.loadData()
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, so it stops calling into the view
        // before teardown starts.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Without a gifticon, both the image and the text are swapped. With one, only the text is
         * set and the image stays as laid out.
         */
        private fun updateTopBanner(fragment: CoinMissionFragment) = with(fragment) {
            if(!localStore.hasGifticon) {
                binding.imgCoinBenefit.setImageResource(R.drawable.img_coin_mission_info_no_gift)
                binding.tvHtmlText.setText(HtmlUtil.fromHtml(getString(R.string.coin_mission_top_banner_content_without_gifticon)), TextView.BufferType.SPANNABLE)
            } else {
                binding.tvHtmlText.setText(HtmlUtil.fromHtml(getString(R.string.coin_mission_top_banner_content)), TextView.BufferType.SPANNABLE)
            }
        }
    }
}
