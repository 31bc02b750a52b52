/*
 * Shows the community home screen: a tab strip over a pager of feed lists, a toolbar with search,
 * profile and notification actions, and a button for writing a post. Tabs come from the view
 * model's load state, which renderLoadState turns into shimmer placeholders, the pager content or
 * a ban message. Once tabs arrive, CommunityTabAdapter builds one FeedListFragment per known tab,
 * and a deeplink can pick the starting tab and topic. A written post travels from the write screen
 * through intentChooserReceiver into postEventLauncher, whose result then updates the feed shown
 * in the current page.
 */
package com.tortario.qanda.community.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.StringArgumentDelegate
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.setNavigationBarAppearance
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragmentCommunityMainBinding
import com.tortario.qanda.community.model.PostEvent
import com.tortario.qanda.community.model.PostParcel
import com.tortario.qanda.community.model.toCommunicationTabParcel
import com.tortario.qanda.community.model.toMyGroupTabParcel
import com.tortario.qanda.community.model.toPost
import com.tortario.qanda.community.model.toProblemSolutionTabParcel
import com.tortario.qanda.community.model.toStudyTabParcel
import com.tortario.qanda.community.model.toUnKnownTabParcel
import com.tortario.qanda.community.ui.DetailActivityContract
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.qanda.community.ui.activity.SearchActivity
import com.tortario.qanda.community.ui.activity.WriteCommunityActivity
import com.tortario.qanda.community.ui.dialog.PostWriteBottomSheetDialog
import com.tortario.qanda.community.ui.viewmodel.CommunityMainViewModel
import com.tortario.qanda.community.util.getBanStatusMessage
import com.tortario.qanda.community.util.isExpired
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.MyGroupTab
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab
import com.tortario.qanda.domain.community.model.UnknownCommunityTab
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.HttpException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(BaseFragment::class)
class CommunityMainFragment :
    Hilt_CommunityMainFragment<FragmentCommunityMainBinding>(FragmentCommunityMainBinding::inflate) {
    /**
     * Shared by the load-state collector, the menu callbacks and the write button, so all of them
     * read the same tab list and notification flag.
     */
    val viewModel: CommunityMainViewModel by viewModels()

    @Inject
    lateinit var firebaseTracker: Tracker

    @Inject
    lateinit var viewLogger: ViewLogger

    /**
     * Acts on the feed in the page now on screen, not on the tab the event came from; if that
     * fragment is not found, the event is dropped.
     */
    private val postEventLauncher = registerForActivityResult(DetailActivityContract()) { result ->
        result?.let {
            val postEvent = result.first
            val post = result.second
            val fm = childFragmentManager
            // ViewPager2 tags the fragments its adapter creates with "f" followed by the item id,
            // so this tag only matches while getItemId keeps returning the tab's hash code.
            val fragment = fm.findFragmentByTag("f" + binding.pager.adapter?.getItemId(binding.pager.currentItem)) as? FeedListFragment

            // Result codes other than these three are ignored.
            when (postEvent) {
                201 -> {
                    fragment?.updatePost(post)
                }
                202 -> {
                    fragment?.onRefresh()
                }
                203 -> {
                    fragment?.removePost(post)
                }
            }
        }
    }

    /**
     * Receives the result of WriteCommunityActivity; any result code other than RESULT_OK, or a
     * missing post, ends the chain here.
     */
    private val intentChooserReceiver =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val postParcel = result.data?.getParcelableExtra<PostParcel>("postResult")
                val post = postParcel?.toPost()
                // A missing extra or missing data both give tab type 0, which matches none of the
                // codes from toTabType.
                val tabType = result.data?.getIntExtra("community_tab_type", 0) ?: 0

                if (post != null && !isFragmentInactive()) {
                    // The new post is handed on to the detail contract with id 0, so its result
                    // comes back through postEventLauncher like any other post event.
                    postEventLauncher.launch(
                        PostEvent(
                            0,
                            post,
                            "complete_post_upload",
                            tabType
                        )
                    )
                }
            }
        }

    /**
     * These three come from the fragment arguments, stay null when absent, and are used only when
     * the tabs are rendered.
     */
    private val deeplinkTopicId: String? by StringArgumentDelegate(null)
    private val deeplinkTabType: String? by StringArgumentDelegate(null)
    private val deeplinkTabIndex: String? by StringArgumentDelegate(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val communityPreference = viewModel.communityPreference
        // Writes back only the cached entries that have not expired, so the store is pruned each
        // time the view is created.
        communityPreference.saveAcceptInducePopupCaches(
            communityPreference.loadAcceptInducePopupCaches().filter { !isExpired(it.createdAt) }
        )
        // The adapter must be set before TabLayoutMediator.attach below, which fails on a pager
        // with no adapter.
        binding.pager.adapter = CommunityTabAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        val isDirDeeplink = arguments?.getBoolean("extra_is_dir_deeplink") == true
        binding.root.setNavigationBarAppearance(if (isDirDeeplink) 0 else 56)

        binding.forbiddenView.actionButton.setOnClickListener { onForbiddenActionClick() }

        // Runs in the view's lifecycle scope, and drops states that arrive while the fragment is
        // inactive, so renderLoadState never touches a detached binding.
        viewModel.loadState
            .filter { !isFragmentInactive() }
            .onEach {
                renderLoadState(it)
            }
            .launchIn(viewLifecycleScope)

        TabLayoutMediator(
            binding.tabs,
            binding.pager,
            CommunityTabConfigurationStrategy(this)
        ).attach()

        binding.toolbar.addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                // The icon level picks the drawable's unread state, level 1 with unread
                // notifications and 0 without; it is only refreshed when the menu is prepared
                // again.
                menu.findItem(MENU_ITEM_NOTIFICATION_ID)
                    .icon
                    ?.setLevel(if (viewModel.hasUnreadNotifications.value) 1 else 0)
            }
            // Each branch returns false, so the selection is reported as not consumed even after
            // it starts an activity.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
                MENU_ITEM_SEARCH_ID -> {
                    CommunityLog.SEARCH_ICON_CLICK.logBy(firebaseTracker)
                    startActivity(Intent(context, SearchActivity::class.java))
                    false
                }
                MENU_ITEM_PROFILE_ID -> {
                    viewLogger.logClick(screenName, "my_profile", "cta_type" to "header")
                    startActivity(ProfileActivity.createIntent(requireContext(), viewModel.getMeUseCase().userId))
                    false
                }
                MENU_ITEM_NOTIFICATION_ID -> {
                    CommunityLog.NOTIFICATION_ICON_CLICK.logBy(firebaseTracker)
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    false
                }
                else -> false
            }
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // The literal ids 1, 2 and 3 must stay equal to the MENU_ITEM constants, since
                // onMenuItemSelected and onPrepareMenu look the items up by those constants.
                menu.add(0, 1, 0, R.string.menu_search)
                    .setIcon(getDrawable(requireContext(), R.drawable.ic_menu_search))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                menu.add(0, 2, 1, R.string.menu_profile)
                    .setIcon(getDrawable(requireContext(), R.drawable.ic_menu_person))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                menu.add(0, 3, 2, R.string.menu_notification)
                    .setIcon(getDrawable(requireContext(), R.drawable.ic_menu_notification))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }, viewLifecycleOwner)

        // Kept in the listener's closure, so the 500 ms window restarts with each new view.
        var lastClickTime = 0L
        binding.fab.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            // A second tap within 500 ms of the last handled tap is ignored and does not move
            // lastClickTime; for example, taps at 1000 and 1300 open one dialog, and a tap at 1600
            // is handled.
            if (clickTime - lastClickTime < 500) {
                return@setOnClickListener
            }

            (viewModel.loadState.value as? LoadState.Success)?.let { loadedTabs ->
                viewLogger.logClick(screenName, "writing_post")
                // Declared before the dialog is built so the selection callback can dismiss the
                // dialog it belongs to.
                var writeDialog: PostWriteBottomSheetDialog? = null
                // Only tabs with at least one writable subject can be posted to
                writeDialog = PostWriteBottomSheetDialog(requireContext(), ArrayList(loadedTabs.value.filter { tab -> tab.topics.any { !it.hidden } })) { tab ->
                    val tabType = tab.toTabType()
                    val tabParcel = tab.toTabParcel()
                    val writeIntent = Intent(requireContext(), WriteCommunityActivity::class.java)
                    writeIntent.putExtra(
                        "community_tab_type",
                        tabType
                    )
                    writeIntent.putExtra("community_tab", tabParcel)
                    intentChooserReceiver.launch(
                        writeIntent
                    )
                    writeDialog?.dismiss()
                }
                writeDialog.show()
            }
            lastClickTime = clickTime
        }

        // Requested last, after the collector, the mediator and the listeners are in place, so the
        // first state is rendered.
        viewModel.loadTabs()
    }

    private fun onForbiddenActionClick() {
    }

    /**
     * Tints the icon with the theme's colorBtnSearch color; a missing drawable stays null and is
     * passed on untinted.
     */
    private fun getDrawable(context: Context, iconId: Int) = ContextCompat.getDrawable(context, iconId).apply {
        this?.setTintList(requireActivity().getThemeColorStateList(R.attr.colorBtnSearch))
    }

    /**
     * Loading keeps the write button visible, Success shows the tabs and feeds, and Error hides
     * the button; other HTTP or non-HTTP errors change nothing else.
     */
    private fun renderLoadState(loadState: LoadState<*>) {
        when (loadState) {
            is LoadState.Loading -> {
                binding.tabs.visibility = View.GONE
                binding.tabLoadingView.visibility = View.VISIBLE
                binding.tabLoadingView.showShimmer(true)
                binding.pager.visibility = View.GONE
                binding.contentLoadingView.root.visibility = View.VISIBLE
                binding.contentLoadingView.root.showShimmer(true)
                binding.fab.visibility = View.VISIBLE
            }
            is LoadState.Success<*> -> {
                binding.tabs.visibility = View.VISIBLE
                binding.tabLoadingView.hideShimmer()
                binding.tabLoadingView.visibility = View.GONE
                binding.pager.visibility = View.VISIBLE

                // Example: with deeplinkTabType "Study" and deeplinkTabIndex "2", the second
                // StudyTab is picked whatever the case of its type; with only one StudyTab, the
                // first loaded tab is used. A missing or non-numeric index, or no tab type, gives
                // -1, and so does a picked tab that is an UnknownCommunityTab.
                val loadedTabs = loadState.value as List<CommunityTab>
                // Deeplink index is 1-based among the tabs of the requested type
                val tabIndex = deeplinkTabType?.let { tabType ->
                    deeplinkTabIndex?.toIntOrNull()?.let { index ->
                        val selectedTab = loadedTabs
                            .filter { tab -> tab.tabType.lowercase(Locale.ROOT) == tabType.lowercase(Locale.ROOT) }
                            .getOrElse(index - 1) { loadedTabs.first() }
                        // This is a position in the list handed to the adapter, without unknown tabs.
                        loadedTabs.filter { it !is UnknownCommunityTab }.indexOf(selectedTab)
                    }
                } ?: -1

                (binding.pager.adapter as? CommunityTabAdapter)?.updateTabs(
                    loadedTabs.filter { it !is UnknownCommunityTab },
                    viewModel.grades.orEmpty(),
                    deeplinkTopicId,
                    tabIndex
                )
                binding.contentLoadingView.root.hideShimmer()
                binding.contentLoadingView.root.visibility = View.GONE
                binding.fab.visibility = View.VISIBLE

                if (tabIndex != -1) {
                    // Posted so the jump runs after this pass, once the adapter update has been
                    // handed to the pager; skipped once the fragment is no longer active. Passing
                    // false turns off the scroll animation.
                    binding.pager.post {
                        if (!isFragmentInactive()) binding.pager.setCurrentItem(tabIndex, false)
                    }
                }
            }
            is LoadState.Error -> {
                (loadState.e as? HttpException)?.let {
                    // Only a 403 response shows the forbidden view, with a message built from the
                    // response.
                    if (it.code() == 403) {
                        binding.forbiddenView.messageText.text = getBanStatusMessage(
                            requireContext(),
                            it,
                            // The user record carries no ban date, so that slot of the message
                            // stays empty.
                            null
                        )
                        binding.forbiddenView.root.visibility = View.VISIBLE
                    }
                }
                binding.fab.visibility = View.GONE
            }
        }
    }

    /**
     * Item ids are the tabs' hash codes, so after updateTabs the pager keeps the page fragments
     * whose tab still has the same hash code and recreates the rest.
     */
    class CommunityTabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        private val tabs: ArrayList<CommunityTab> = arrayListOf()
        private var availableGrades: List<Int> = emptyList()

        override fun containsItem(itemId: Long): Boolean {
            // Tells the pager whether a saved fragment still belongs to a current tab, using the
            // same hash code as getItemId.
            return tabs.any { it.hashCode().toLong() == itemId }
        }

        private var deeplinkTopicId: String? = null
        private var tabIndex: Int? = null

        /**
         * Replaces the whole tab list and redraws every page; the grades, topic id and tab index
         * only reach the fragments created after this call.
         */
        fun updateTabs(tabs: List<CommunityTab>, availableGrades: List<Int>, topicId: String?, tabIndex: Int?) {
            this.tabs.clear()
            this.tabs.addAll(tabs)
            this.availableGrades = availableGrades
            this.deeplinkTopicId = topicId
            this.tabIndex = tabIndex
            notifyDataSetChanged()
        }

        override fun getItemCount() = tabs.size

        /**
         * A position outside the list gives id 0.
         */
        override fun getItemId(position: Int): Long = tabs.getOrNull(position)?.hashCode()?.toLong() ?: 0L

        override fun createFragment(position: Int): Fragment =
            FeedListFragment().apply {
                // Every page gets its tab type code, tab parcel, grades, logging type and id, and
                // its position.
                arguments = bundleOf(
                    "community_tab_type" to tabs[position].toTabType(),
                    "community_tab" to tabs[position].toTabParcel(),
                    "available_grades" to availableGrades,
                    "extra_community_deeplink_topic_id" to deeplinkTopicId.takeIf { tabIndex == position },
                    "tab_logging_type" to tabs[position].tabType,
                    "extra_community_tab_id" to tabs[position].id.toString(),
                    "tab_index" to position,

                )
            }
    }

    /**
     * The ids of the three toolbar actions, matched by onMenuItemSelected and onPrepareMenu.
     */
    companion object {
        const val MENU_ITEM_SEARCH_ID = 1
        const val MENU_ITEM_PROFILE_ID = 2
        const val MENU_ITEM_NOTIFICATION_ID = 3
    }
}

// Tab type code passed to the feed and write screens
private fun CommunityTab.toTabType(): Int = when (this) {
    is CommunicationTab -> 1
    is ProblemSolutionTab -> 2
    is StudyTab -> 3
    is MyGroupTab -> 4
    is UnknownCommunityTab -> -1
}

/**
 * Picks the parcel converter for each tab type, so the write screen and each feed page get a
 * parcel of the tab's own kind.
 */
private fun CommunityTab.toTabParcel(): Parcelable = when (this) {
    is CommunicationTab -> toCommunicationTabParcel()
    is ProblemSolutionTab -> toProblemSolutionTabParcel()
    is StudyTab -> toStudyTabParcel()
    is MyGroupTab -> toMyGroupTabParcel()
    is UnknownCommunityTab -> toUnKnownTabParcel()
}
