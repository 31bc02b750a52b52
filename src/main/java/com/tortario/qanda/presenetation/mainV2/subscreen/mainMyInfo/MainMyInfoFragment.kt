package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.tortario.ads.recent_search.RecentSearchActivity
import com.tortario.baseapp.baseV3.BaseMVVMFragment
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.tracker.EventTracker
import com.tortario.baseapp.utils.gone
import com.tortario.baseapp.utils.logFirebaseEvent
import com.tortario.baseapp.utils.payment.QandaPremiumFirebaseLogger
import com.tortario.baseapp.utils.payment.QandaPremiumManager
import com.tortario.baseapp.utils.payment.QandaPremiumStatus
import com.tortario.baseapp.utils.show
import com.tortario.core.log.HistoryAlbumLogger
import com.tortario.domain.entity.album.LocalHistoryAlbum
import com.tortario.domain.entity.history.Album
import com.tortario.domain.entity.history.HistoryInfo
import com.tortario.premium.web.QandaPremiumWebActivityResultContract
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.toCameraItem
import com.tortario.qanda.data.history.model.HistoryAlbumItem
import com.tortario.qanda.data.local.CommunityPreferences
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.data.local.getMainHomeAB
import com.tortario.qanda.databinding.FragMainMyInfoBinding
import com.tortario.qanda.databinding.MyInfoSubTitleLayoutBinding
import com.tortario.qanda.presenetation.history.HistoryDetailActivity
import com.tortario.qanda.presenetation.history.HistoryTagDetailActivity
import com.tortario.qanda.presenetation.history.RemovableHistoryListActivity
import com.tortario.qanda.presenetation.history.v2.HistoryAlbumTagDetailActivity
import com.tortario.qanda.presenetation.mainV2.MainActivityV2ViewModel
import com.tortario.qanda.presenetation.mainV2.MainActivityViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.all.MyFeedListActivity
import com.tortario.qanda.presenetation.textsearch.mypage.ScrapContentsActivity
import com.tortario.qanda.presenetation.textsearch.mypage.SubscribeChannelActivity
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainMyInfoFragment :
    BaseMVVMFragment<FragMainMyInfoBinding, MainMyInfoFragmentViewModel>(R.layout.frag_main_my_info) {

    override val viewModel: MainMyInfoFragmentViewModel by viewModels { viewModelFactory }

    private val mainActivityV2ViewModel: MainActivityV2ViewModel by activityViewModels { viewModelFactory }
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }

    private var historyInfoAdapter: JsonObservableAdapter? = null

    @Inject
    lateinit var firebaseLogger: EventTracker

    @Inject
    lateinit var albumLogger: HistoryAlbumLogger

    @Inject
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

    @Inject
    lateinit var historyAlbumLogger: HistoryAlbumManager

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var communityPreferences: CommunityPreferences

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
        viewModel.fetchAlbumData(::toLocalHistoryAlbum)
    }

    // Builds the album list items shown on the my info screen from the history info
    private fun toLocalHistoryAlbum(historyInfo: HistoryInfo): List<HistoryAlbumItem> {
        val historyAlbum = historyInfo.historyAlbum
        val channelInfo = historyInfo.channelInfo
        val contentScrapCount = historyInfo.contentScrapCount
        val items = ArrayList<HistoryAlbumItem>()
        historyAlbum.feedbackAlbums?.let { feedbackAlbums ->
            items.addAll(feedbackAlbums.map { album ->
                val icon = when (album.id) {
                    "translation" -> R.drawable.ic_my_info_translation
                    "completed" -> R.drawable.ic_my_info_complete_question
                    "reverted" -> R.drawable.ic_my_info_return_question
                    "all" -> R.drawable.ic_my_info_custom
                    "live" -> R.drawable.ic_my_info_ongoing_question
                    "notes" -> R.drawable.ic_my_info_custom
                    "feed_scrap" -> R.drawable.ic_my_info_scrap
                    "favorite" -> R.drawable.ic_my_info_scrap
                    "recently_searched" -> R.drawable.b_1fa5b0_e8e8e8_select
                    "channel_count" -> R.drawable.ic_my_info_subscribe_channel
                    "input_formula" -> R.drawable.ic_my_info_qalc
                    else -> R.drawable.ic_my_info_custom
                }
                LocalHistoryAlbum.FeedbackAlbum(album.id, album.name, icon, album.count).toCameraItem()
            })
        }
        historyAlbum.feedScrap?.takeIf { it.count > 0 }?.let { feedScrap ->
            items.add(
                LocalHistoryAlbum.FeedScrapAlbum(
                    getString(R.string.history_feed_title),
                    R.drawable.ic_my_info_scrap,
                    feedScrap.count
                ).toCameraItem()
            )
        }
        val channelCount = channelInfo.channelCount
        if (channelCount != 0) {
            items.add(
                LocalHistoryAlbum.ScrapChannelAlbum(
                    "",
                    R.drawable.ic_my_info_subscribe_channel,
                    channelCount
                ).toCameraItem()
            )
        }
        val scrapContentCount =
            contentScrapCount.conceptBookCount + contentScrapCount.videoCount + contentScrapCount.seriesCount
        if (scrapContentCount != 0) {
            items.add(
                LocalHistoryAlbum.ScrapContentAlbum(
                    "",
                    R.drawable.ic_my_info_scrap,
                    scrapContentCount
                ).toCameraItem()
            )
        }
        historyAlbum.customAlbums?.let { customAlbums ->
            items.addAll(customAlbums.filter { it.count != 0 }.map { album ->
                LocalHistoryAlbum.CustomAlbum(
                    album.id.toString(),
                    album.name.toString(),
                    R.drawable.ic_my_info_custom,
                    album.count
                ).toCameraItem()
            })
        }
        return items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        if (localStore.isPremiumEnabled()) {
            qandaPremiumManager.updateQandaPremiumStatus()
            val qandaPremiumWebLauncher = registerForActivityResult(
                QandaPremiumWebActivityResultContract()
            ) {

            }
            qandaPremiumManager.status.observe(viewLifecycleOwner) { qandaPremiumStatus ->
                val subTitleLayoutBinding =
                    binding.myInfoPremiumContainer.subTitleLayout as MyInfoSubTitleLayoutBinding?
                when (qandaPremiumStatus) {
                    is QandaPremiumStatus.Using -> {
                        subTitleLayoutBinding?.tvSubTitle.show()
                        subTitleLayoutBinding?.tvTrialTitle.gone()
                    }
                    QandaPremiumStatus.NotUsing.FreeTrialAvailable -> {
                        subTitleLayoutBinding?.tvSubTitle.gone()
                        subTitleLayoutBinding?.tvTrialTitle.show()
                        binding.myInfoPremiumContainer.setBackgroundTintList(
                            ColorStateList.valueOf(resources.getColor(R.color.C_F7FCFF))
                        )
                    }
                    else -> {
                        subTitleLayoutBinding?.tvSubTitle.gone()
                        subTitleLayoutBinding?.tvTrialTitle.gone()
                    }
                }
                binding.myInfoPremiumContainer.setOnClickListener(
                    PremiumLayoutClickListener(Ref.LongRef(), 2000L, this, qandaPremiumWebLauncher)
                )
            }
            viewLifecycleOwner.lifecycleScope.launch {
                qandaPremiumManager.visibilityFlow().collectLatest { isVisible ->
                    if (!isAdded) return@collectLatest
                    binding.myInfoPremiumContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
        } else {
            binding.myInfoPremiumContainer.setItemLeftIcon(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_info_coinmembership)
            )
            binding.myInfoPremiumContainer.setItemTitle(getString(R.string.coin_membership_title))
            binding.myInfoPremiumContainer.setOnClickListener(
                CoinMembershipClickListener(Ref.LongRef(), 2000L, this)
            )
        }

        viewModel.myAlbumListMediatorLiveData.observe(viewLifecycleOwner, AlbumObserver(this))
        historyInfoAdapter = JsonObservableAdapter { payload ->
            //Tap MyInfoFolder

            val item = payload.first as HistoryAlbumItem
            val albumList = payload.second as ArrayList<Album>
            val type = when (item.id) {
                "translation" -> "translation"
                "completed" -> "question_completed"
                "reverted" -> "question_reverted"
                "live" -> "question_on_going"
                "contents_count" -> "scraped_contents"
                "feed_scrap" -> "scraped_feeds"
                "favorite" -> "scraped_stared"
                "recently_searched" -> "search_history"
                "channel_count" -> "subscribed_channels"
                "input_formula" -> "input_formula"
                else -> "user_owned"
            }
            historyAlbumLogger.application.logFirebaseEvent(
                "click",
                "type" to "myinfo_folder_page",
                "folder_info" to type
            )
            when {
                item.isFeedBackAlbum() -> {
                    when (item.id) {
                        "recently_searched" -> {
                            val intent =
                                Intent(requireContext(), RecentSearchActivity::class.java)
                            intent.putExtra(
                                "extra_recent_search_date",
                                viewModel.historyAlbumUseCase.recentSearches?.let { data ->
                                    Gson().toJson(data)
                                }
                            )
                            startActivity(intent)

                        }
                        "input_formula" -> {
                            val intent = Intent(requireContext(), RemovableHistoryListActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("albumKey", item.id)
                            intent.putExtra("albumName", item.title)
                            startActivity(intent)
                        }
                        "channel_count" -> {
                            startActivity(SubscribeChannelActivity.newIntent(requireContext()))
                        }
                        "reverted" -> {
                            val intent = Intent(activity, HistoryAlbumTagDetailActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("albumKey", item.id)
                            intent.putExtra("albumName", item.title)
                            startActivity(intent)
                        }
                        else -> {
                            val intent = Intent(requireActivity(), HistoryTagDetailActivity::class.java)
                            intent.putExtra("albumKey", item.id)
                            intent.putExtra("albumName", item.title)
                            startActivity(intent)
                        }
                    }
                }
                item.type == "custom_album" -> {
                    val intent = Intent(activity, HistoryDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("albumId", item.id.toInt())
                    intent.putExtra("albumName", item.title)
                    intent.putExtra("albums", albumList)
                    startActivity(intent)
                }
                item.type == "feed_album" -> {
                    val intent = Intent(activity, MyFeedListActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                item.type == "scrap_channel_album" -> {
                    startActivity(SubscribeChannelActivity.newIntent(requireContext()))
                }
                item.type == "scrap_content_album" -> {
                    val contentScrapCount = viewModel.contentScrapCount.value
                    val intent = ScrapContentsActivity.newIntent(
                        requireContext(),
                        contentScrapCount.videoCount,
                        contentScrapCount.conceptBookCount,
                        contentScrapCount.seriesCount
                    )
                    startActivity(intent)
                }
            }
        }
        viewModel.historyInfo.observe(viewLifecycleOwner, HistoryInfoObserver(this))
        binding.recyclerViewMyInfoSub.adapter = historyInfoAdapter
        historyInfoAdapter?.let { adapter ->
            viewModel.historyInfoAdapterData.observe(viewLifecycleOwner) {
                adapter.addItems(it)
            }
        }
        viewModel.bookMarkItems.observe(viewLifecycleOwner, BannerObserver(this))

        binding.myInfoFreeQuestionContainer.setOnClickListener(
            FreeQuestionClickListener(Ref.LongRef(), 500L, this)
        )
        viewModel.freeQuestionCount.observe(viewLifecycleOwner, FreeQuestionObserver(this))

        binding.myInfoSetting.setOnClickListener(SettingClickListener(Ref.LongRef(), 2000L, this))
        binding.myInfoProfileContainer.setOnClickListener(ProfileClickListener(Ref.LongRef(), 2000L, this))
        binding.myInfoCoinContainer.setOnClickListener(CoinClickListener(Ref.LongRef(), 2000L, this))
        binding.myInfoBadgeContainer.setOnClickListener(BadgeClickListener(Ref.LongRef(), 2000L, this))
        binding.communityContainer.visibility = if (communityPreferences.isCommunityEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        //내 정보탭 - 커뮤니티
        binding.communityItem.setOnClickListener(CommunityClickListener(Ref.LongRef(), 2000L, this))
        if (localStore.getMainHomeAB() == MainHomeRenewal.OLD) {
            mainActivityV2ViewModel.dotVisibility.value = false
        } else {
            mainActivityViewModel.dotVisibleArr.value = false
        }

        viewModel.privateEvent.observe(viewLifecycleOwner, PrivateLessonObserver(this))
    }

    companion object {
        const val initialTab = 0
    }
}
