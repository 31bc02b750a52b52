/*
 * Shows a community user profile: onCreate works out the author id from a deep link query or an
 * "authorId" extra and asks the view model to load it. Results arrive on profileFlow. A success
 * fills the header, level colours, the compose dashboard, the options menu and the tab pager,
 * while a 403 HTTP error shows a ban message in the forbidden view. Block results arrive on
 * blockFlow and send the user to the main screen's community page. Timestamps taken in onResume
 * and onPause feed a viewing-time log event.
 */
package com.tortario.qanda.community.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ActivityProfileBinding
import com.tortario.qanda.community.ui.adapter.ProfileTabAdapter
import com.tortario.qanda.community.ui.dialog.ReportDialog
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import com.tortario.qanda.community.ui.widget.ProfileDashBoard
import com.tortario.qanda.community.util.CommunityElapsedObserver
import com.tortario.qanda.community.util.formatTimestamp
import com.tortario.qanda.community.util.getBanStatusMessage
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.community.model.BlockType
import com.tortario.qanda.domain.community.model.ReportType
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLog

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import retrofit2.HttpException

import timber.log.Timber

@AppDeepLink
@AndroidEntryPoint(BaseMVVMActivity::class)
class ProfileActivity : Hilt_ProfileActivity<ActivityProfileBinding, MainCommunityViewModel>() {

    override val isContactActivity: Boolean = true
    override val layoutResId: Int = R.layout.activity_profile
    override val viewModel: MainCommunityViewModel by viewModels()
    @Inject lateinit var viewLogger: ViewLogger
    @Inject lateinit var getMe: GetMeUseCase

    /**
     * Stays -1 until onCreate assigns it, and is also -1 when a non deep link intent carries no
     * "authorId" extra.
     */
    private var authorId = -1

    /**
     * Copied from profile.verified on each successful load and read by onCreateOptionsMenu, which
     * is why the menu is invalidated after it is set.
     */
    private var isStaff = false

    /**
     * Start of the viewing interval logged in onPause; it is 0 until the first onResume.
     */
    private var lastResumedAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // With the deep link flag, the "userId" query value is used, or the current user's id when
        // the query is absent; toInt then requires that value to be numeric. For example,
        // "userId=42" gives 42. Without the flag, the Int extra is used.
        val intentAuthorId =
            (intent.getBooleanExtra("is_deep_link_flag", false))
                .let {
                    if (it) (intent.data?.getQueryParameter("userId")
                        ?: getMe().userId)
                        .toString()
                    else intent.getIntExtra("authorId", -1).toString()
                }
                .toInt()
        authorId = intentAuthorId
        // The own profile is requested with "me" rather than its numeric id.
        viewModel.initProfileData(
            if (isOwnProfile) "me" else authorId.toString()
        )
        viewModel.getLevelDialog()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Collected only while the activity is at least STARTED. Each emission is a string
        // resource id, which is toasted before the main screen opens on its community page.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.blockFlow.collect { blockStringResId ->
                    showToast(blockStringResId)
                    startActivity(
                        AppNavigatorProvider.appNavigator
                            .createMainIntent(this@ProfileActivity)
                            .putExtra("page", "community")
                    )
                }
            }
        }

        // launchIn on lifecycleScope keeps this collector running until the activity is destroyed,
        // not only while it is started.
        viewModel.profileFlow
            .onEach { uiState ->
                when (uiState) {
                    is UiState.Loading -> showProgressDialog(true)
                    is UiState.Success -> {
                        dismissProgressDialog()

                        val profile = uiState.data

                        isStaff = profile.verified

                        // findLevel can return null, and then no level styling is applied.
                        // Verified profiles skip the styling as well.
                        viewModel.findLevel(profile.activity.currentLevel)
                            ?.let { userLevel ->
                                if (profile.verified.not()) {
                                    binding.profileLevel.visibility =
                                        View.VISIBLE

                                    // Color.parseColor throws IllegalArgumentException if a level
                                    // colour string cannot be parsed.
                                    binding.avatarView.setStrokeColor(
                                        ColorStateList.valueOf(
                                            Color.parseColor(userLevel.borderColor)
                                        )
                                    )
                                    binding.avatarView.setBackgroundColor(
                                        Color.parseColor(userLevel.backgroundColor)
                                    )

                                    // The level value is truncated to Int before it is put into
                                    // the badge text.
                                    binding.introView.text = String.format(
                                        getString(R.string.community_level_badge),
                                        userLevel.level.toInt()
                                    )
                                    binding.introView.setTextColor(
                                        Color.parseColor(userLevel.textColor)
                                    )
                                }
                            }

                        // The overflow icon is only needed for other users' profiles, because only
                        // they get menu items.
                        if (!isOwnProfile) {
                            binding.toolbar.overflowIcon = ContextCompat.getDrawable(this, R.drawable.more)
                        }

                        supportActionBar?.title =
                            getString(if (isOwnProfile) R.string.title_profile else R.string.title_user_profile)

                        // An empty status message falls back to a placeholder string.
                        binding.nameView.text =
                            profile.studyMessage.ifEmpty {
                                getString(R.string.no_status_message)
                            }

                        binding.profile = profile

                        if (!profile.verified) {
                            // The level dashboard is composed only for unverified profiles,
                            // matching the level styling above.
                            binding.composeView.setContent {
                                QandaTheme(false) {
                                    ProfileDashBoard(
                                        isOwnProfile,
                                        profile,
                                        viewModel.levelConfigsRepository.getCommunityLevel()?.levels,
                                        viewModel.levelDialogFlow,
                                        onDialogExpose = {
                                            viewLogger.logExpose(screenName, "level_information_alert")
                                        }
                                    )
                                }
                            }
                        }

                        // Rebuilds the menu now that isStaff holds this profile's value.
                        // onCreateOptionsMenu may already have run while isStaff was still false.
                        invalidateMenu()

                        // The own profile gets MINE (three tabs), a verified profile gets STAFF
                        // (one tab), and any other profile gets YOURS (two tabs).
                        binding.viewPager.adapter =
                            ProfileTabAdapter(
                                if (isOwnProfile) TabList.MINE
                                else {
                                    if (isStaff) TabList.STAFF
                                    else TabList.YOURS
                                },
                                authorId, this
                            )

                        // A single tab, which is the STAFF case, uses scrollable mode. Two or
                        // three tabs are spread out in fixed mode.
                        binding.tabLayout.tabMode =
                            if (binding.viewPager.adapter?.itemCount == 1) {
                                TabLayout.MODE_SCROLLABLE
                            } else {
                                TabLayout.MODE_FIXED
                            }

                        TabLayoutMediator(
                            binding.tabLayout,
                            binding.viewPager,
                            ProfileTabConfigurator(this)
                        ).attach()

                        binding.tabLayout.addOnTabSelectedListener(
                            object : TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab?) {
                                    // Tab positions are looked up in MINE only, which matches the
                                    // adapter built for the own profile, so a position maps to the
                                    // right logKey.
                                    if (isOwnProfile) {
                                        tab?.let {
                                            CommunityLog.MY_ACTIVITY_TAB_CLICK
                                                .putExtra("type", TabList.MINE.tabList[it.position].logKey)
                                                .logBy(tracker)
                                        }
                                    }
                                }
                                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                                override fun onTabReselected(tab: TabLayout.Tab?) {}
                            }
                        )
                    }
                    is UiState.Error -> {
                        dismissProgressDialog()
                        // Errors that are not HTTP errors, and HTTP codes other than 403, only
                        // dismiss the progress dialog.
                        if (uiState.exception !is HttpException)
                            return@onEach

                        if (((uiState.exception as HttpException).code() == 403).not())
                            return@onEach

                        // A missing nickname is passed to the ban message as an empty string.
                        showForbiddenMessage(
                            getBanStatusMessage(
                                this,
                                uiState.exception as HttpException,
                                getMe().nickname ?: ""
                            )
                        )
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Picks the screen name for elapsed-time tracking. Coming from "my activity" takes
        // priority when the profile is also the user's own. The else branch returns from onCreate
        // and would skip the forbidden-view listener below.
        lifecycle.addObserver(
            CommunityElapsedObserver(
                when {
                    intent.extras?.getBoolean("from_my_activity") == true && isOwnProfile -> "community_activity_page"
                    isOwnProfile -> "community_my_profile"
                    !isOwnProfile -> "community_user_profile"
                    else -> return
                },
                tracker
            )
        )

        // forbiddenView is nullable in the binding, so its listener is attached only when the view
        // exists.
        binding.forbiddenView?.actionButton?.setOnClickListener {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Report and block items are added only for other, non-verified users. Item ids 1 and 2
        // are the ones handled in onOptionsItemSelected.
        if (!isOwnProfile && isStaff.not()) {
            menu.add(0, 1, 1, R.string.btn_report_profile)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menu.add(0, 2, 2, R.string.txt_block_user)
                .setIcon(R.drawable.more)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                lifecycleScope.launch {
                    // The report list is fetched under runWithDialog with the default error
                    // display turned off. A failure shows a generic toast and is logged, and no
                    // dialog opens.
                    runWithDialog(
                        showError = false,
                        onError = {
                            showToast(R.string.error_message_for_user)
                            Timber.d(it)
                        }
                    ) {
                        val reportList = viewModel.getReportList()
                        val reportDialog =
                            ReportDialog.newInstance(
                                authorId.toString(),
                                ReportType.PROFILE,
                                reportList
                            )

                        // The dialog opens only after the report list has loaded, and it receives
                        // the author id as a string.
                        reportDialog.show(supportFragmentManager, "ReportDialog")
                    }
                }
            }
            2 -> {
                // The outcome comes back through blockFlow, which is collected in onCreate.
                viewModel.block(authorId.toString(), BlockType.PROFILE)
            }
        }

        // Every item, including the up button, is also passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val pausedAt = System.currentTimeMillis()
        when {
            // Opened from "my activity": no viewing event is logged. createIntent sets this extra
            // to false.
            intent.extras?.getBoolean("from_my_activity") == true -> {

            }
            isOwnProfile -> {
                CommunityLog.PROFILE_ME_CLICK
                    .putExtra("created_at", formatTimestamp(lastResumedAt))
                    .putExtra("end_at", formatTimestamp(pausedAt))
                    .logBy(tracker)
            }
            // The other-user event also carries the viewed user's id, next to the same resume and
            // pause timestamps.
            !isOwnProfile -> {
                CommunityLog.PROFILE_OTHER_CLICK
                    .putExtra("profile_user_id", authorId.toString())
                    .putExtra("created_at", formatTimestamp(lastResumedAt))
                    .putExtra("end_at", formatTimestamp(pausedAt))
                    .logBy(tracker)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        lastResumedAt = System.currentTimeMillis()
    }

    /**
     * Called for a 403 response, using the ban message built from that exception.
     */
    fun showForbiddenMessage(text: String) {
        binding.forbiddenView?.root?.visibility = View.VISIBLE
        binding.forbiddenView?.messageText?.text = text
    }

    /**
     * Array order sets tab positions in the pager, and the tab click log indexes MINE by position.
     */
    enum class TabList(val tabList: Array<Tab>) {
        MINE(arrayOf(Tab.POST, Tab.COMMENT, Tab.LIKE)),
        YOURS(arrayOf(Tab.POST, Tab.SELECT_ANSWER)),
        STAFF(arrayOf(Tab.POST))
    }

    /**
     * resId is the tab label and logKey is the value sent as "type" in the tab click log.
     */
    enum class Tab(val resId: Int, val logKey: String) {
        POST(R.string.text_tab_profile_post, "post_tab"),
        COMMENT(R.string.text_tab_profile_comment, "comment_tab"),
        LIKE(R.string.text_tab_profile_like, "like_tab"),
        SELECT_ANSWER(R.string.text_tab_profile_select_answer, "accepted_answer_tab")
    }

    companion object {
        /**
         * Sets no deep link flag, so onCreate reads the "authorId" extra.
         */
        fun createIntent(context: Context, authorId: Int) =
            Intent(context, ProfileActivity::class.java).apply {
                putExtra("authorId", authorId)
                putExtra("from_my_activity", false)
            }
    }

    /**
     * Recomputed on every read from the current authorId, so it is meaningful only after onCreate
     * has set authorId.
     */
    val isOwnProfile: Boolean
        get() = viewModel.isCurrentUser(authorId)
}
