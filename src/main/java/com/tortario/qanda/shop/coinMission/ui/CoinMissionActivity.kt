/*
 * Shows the coin-mission invite screen and lets the user share or copy an invite link built around
 * a deep link that carries the user id and locale code. onCreate prepares one link builder,
 * subscribes to the view model's outputs and wires the buttons; load requests go to the view
 * model, and its results come back through those subscriptions. Share results show a chooser,
 * status and error values show a toast or snackbar, and the UI state toggles the progress and
 * error views. The retry button and the end of onCreate both start the initial load.
 */
package com.tortario.qanda.shop.coinMission.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.QandaDynamicLinkBuilder
import com.tortario.qanda.baseapp.util.deepLinkIntent
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.common.navigator.AppNavigatorImpl
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.setOnSafeClick
import com.tortario.qanda.databinding.ActivityCoinMissionBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(BaseActivity::class)
@AppDirDeepLink
class CoinMissionActivity : Hilt_CoinMissionActivity() {

    companion object

    /**
     * Entry point for deep links; the home intent is passed ahead of this screen's intent, so the
     * returned TaskStackBuilder puts home in the stack beneath this activity.
     */
    object DeepLinkIntents {
        @AppDeepLink
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder = context.deepLinkIntent(
            (AppNavigatorProvider.get() as AppNavigatorImpl).homeIntent(context),
            Intent(context, CoinMissionActivity::class.java),
        )
    }

    /**
     * Inflated with no parent and attachToRoot false; setContentView in onCreate attaches the
     * root. No thread-safety lock is used because the binding is touched only from activity
     * callbacks.
     */
    private val binding: ActivityCoinMissionBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityCoinMissionBinding>(
            layoutInflater,
            R.layout.activity_coin_mission,
            null,
            false
        )
    }

    private var isShareRequested = false

    private val viewModel: CoinMissionViewModel by viewModels()

    private val pendingRefresh by lazy { false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The id and locale are read once here, so the deep link reflects the user value present
        // when the activity is created.
        val id = viewModel.user.value?.id
        val deepLink = "invite/?id=$id&locale=${localStore.localeCode}"
        // This one builder is shared by both share observers below; each sets the image URL, title
        // and description again before building.
        val builder = QandaDynamicLinkBuilder(this, deepLink)
        builder.setMinVersionCode(3015)
        builder.setVersionName("2.72")
        builder.setCampaign("coin_mission")
        val title = getString(R.string.invite_share_title)
        // The description is chosen once at creation. When the invite warning flag is set, the
        // warning variant of the share description is used.
        val description = if (localStore.hasInviteWarning) {
            getString(R.string.invite_share_description_waring)
        } else {
            getString(R.string.invite_share_description)
        }

        // Maps each invite status to feedback: None shows a toast about the chooser,
        // InviteUnreachable and ServerIssue show the same request-failure snackbar, InvalidLimited
        // shows a toast saying invites are disabled, and Shared shows nothing.
        viewModel.inviteStatus.observe(this) { status ->
            when (status) {
                InviteStatus.None -> Toast.makeText(
                    this,
                    R.string.invite_share_chooser_failure,
                    Toast.LENGTH_SHORT
                ).show()
                InviteStatus.InviteUnreachable -> Snackbar.make(
                    binding.root,
                    R.string.invite_request_failure,
                    Snackbar.LENGTH_SHORT
                ).show()
                InviteStatus.Shared -> Unit
                InviteStatus.ServerIssue -> Snackbar.make(
                    binding.root,
                    R.string.invite_request_failure,
                    Snackbar.LENGTH_SHORT
                ).show()
                InviteStatus.InvalidLimited -> Toast.makeText(
                    this,
                    R.string.invite_request_disable,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Despite its name, this source emits ErrorResponse values, and each one is shown as a
        // message matching the invite-status feedback above.
        viewModel.rewardText.observe(this) { error ->
            when (error) {
                ErrorResponse.InvalidLimited -> Toast.makeText(
                    this,
                    R.string.invite_request_disable,
                    Toast.LENGTH_SHORT
                ).show()
                ErrorResponse.InviteUnreachable -> Snackbar.make(
                    binding.root,
                    R.string.invite_request_failure,
                    Snackbar.LENGTH_SHORT
                ).show()
                ErrorResponse.ServerIssue -> {
                    Snackbar.make(binding.root, R.string.invite_request_failure, Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        viewModel.errorMessage.observe(this) {
            // Only the text is set here; whether the error layout is visible depends on the UI
            // state collector.
            binding.layoutError.tvText.text = it
        }

        // A shared key becomes the link's image URL. The short link is built asynchronously, and
        // the chooser opens only in its callback, with the title as subject and "title, newline,
        // link" as the body.
        viewModel.shareKey.observe(this) { key ->
            builder.setImageUrl(key)
            builder.setTitle(title)
            builder.setDescription(description)
            builder.buildShortDynamicLink { shareUri ->
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, title)
                    putExtra(Intent.EXTRA_TEXT, "$title\n$shareUri")
                }, getString(R.string.invite_share_chooser)))
            }
        }

        // Same share path as above, started from the linkText source instead of shareKey.
        viewModel.linkText.observe(this) {
            builder.setImageUrl(it)
            builder.setTitle(title)
            builder.setDescription(description)
            builder.buildShortDynamicLink { shareUri ->
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"

                            // 타이틀
                            putExtra(
                                Intent.EXTRA_SUBJECT,
                                title
                            )
                            // 메시지
                            putExtra(
                                Intent.EXTRA_TEXT,
                                title + "\n" + shareUri
                            )
                        },
                        getString(R.string.invite_share_chooser)
                    )
                )
            }
        }

        setSupportActionBar(binding.toolbar)
        // BufferType.SPANNABLE keeps the spans produced by toSpanned.
        binding.actionText.setText(getString(R.string.coin_missions_invite_friends).toSpanned(), TextView.BufferType.SPANNABLE)
        // In a gifticon region where the "switch_gifticon" preference is false or absent, the
        // header image and exchange text are swapped in; in every other case the reward text is
        // shown and the header keeps its layout image.
        if (localStore.isGifticonRegion) {
            if (!localStore.sharedPreferences.getBoolean("switch_gifticon", false)) {
                binding.headerImage.setImageResource(R.drawable.bg_reward)
                binding.progressText.setText(getString(R.string.coin_missions_exchange).toSpanned(), TextView.BufferType.SPANNABLE)
            } else {
                binding.progressText.setText(getString(R.string.coin_missions_reward).toSpanned(), TextView.BufferType.SPANNABLE)
            }
        } else {
            binding.progressText.setText(getString(R.string.coin_missions_reward).toSpanned(), TextView.BufferType.SPANNABLE)
        }
        binding.apply {
            coinImage.setImageResource(R.drawable.ic_coin)
            coinImage.setOnClickListener {
                // Tapping the coin image closes this screen.
                this@CoinMissionActivity.finish()
            }
            // Each button ignores clicks within 2 seconds of the last handled one.
            linkCopyButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View) {
                    val clickTime = System.currentTimeMillis()
                    // lastClickTime is updated only by handled clicks, so ignored taps do not
                    // extend the window. For example, taps at t, t+1500 and t+2100 run the action
                    // at t and at t+2100 only; the first tap always passes because lastClickTime
                    // starts at 0.
                    if (clickTime - lastClickTime < 2000)
                        return
                    // Requests the copy key from the view model; any result arrives through the
                    // subscriptions above.
                    viewModel.loadImageCopyKey()
                    lastClickTime = clickTime
                }
            })
            inviteButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime < 2000)
                        return
                    // Requests the share key; the chooser is opened by an observer, not here.
                    viewModel.loadImageSharedKey()
                    lastClickTime = clickTime
                }
            })
            coinMissionInfoButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime < 2000)
                        return
                    // Asks the view model for the warning text; any result is shown by the
                    // observers, not by this handler.
                    viewModel.getWarningText()
                    lastClickTime = clickTime
                }
            })
        }
        // Collection runs only while the activity is at least STARTED and restarts when it returns
        // to that state.
        lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { state ->
                    binding.progress.isVisible = state is UiState.Loading
                    binding.layoutError.root.isVisible = state is UiState.Error
                }
        }
        binding.layoutError.btnRetry.setOnSafeClick { loadInitialData() }
        // Called after every observer and the state collector are registered, so the first results
        // of the load are handled.
        loadInitialData()
    }

    /**
     * Starts both initial requests, the invite status and the content text; the retry button calls
     * it again to repeat both.
     */
    fun loadInitialData() {
        viewModel.loadInviteStatus()
        viewModel.getContentText()
    }
}
