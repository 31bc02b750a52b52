/*
 * Shows the outcome of one finished quiz: score, coins, date, rank, percentile, the problems and
 * the winners. onCreate picks the history id from either a deep link or normal extras, asks the
 * view model to load the result, winners and coin count, and then observes its LiveData. Each
 * result emission rebinds the screen, logs an analytics event and may open a winner or loser
 * dialog. A winner dialog can also arrive later through popupTitle. The back button and the
 * deep-link task builder decide which screen sits beneath this one.
 */
package com.tortario.punda.quiz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tortario.punda.R
import com.tortario.punda.databinding.ActivityQuizResultBinding as QuizResultBinding
import com.tortario.punda.entity.QuizHistory
import com.tortario.punda.view.dialog.QuizLoserDialog
import com.tortario.punda.view.dialog.QuizWinnerDialog
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.formatNumber as toCommaString
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.properties.boolExtra as booleanExtra
import com.tortario.qanda.core.properties.intExtra
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.logEvent
import com.tortario.qanda.ui.LoadState as ResourceString

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AppDirDeepLink
@AndroidEntryPoint(BaseMVVMActivity::class)
class QuizResultActivity : Hilt_QuizResultActivity<QuizResultBinding, QuizResultViewModel>() {

    override val layoutResId: Int = R.layout.activity_quiz_result

    override val viewModel: QuizResultViewModel by viewModels()

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Read from the "historyId" int extra that createIntent puts; the deep-link path does not use
     * it and parses a string extra instead.
     */
    val historyId: Int by intExtra()
    /**
     * Defaults to false, so callers that skip createIntent's argument get the back behaviour that
     * opens QuizStayActivity.
     */
    val isHistoryEntered: Boolean by booleanExtra(false)

    /**
     * Both adapters stay null until onCreate builds them, so callers use safe calls in case an
     * observer fires without them.
     */
    private var primaryAdapter: QuizProblemAdapter? = null
    private var secondaryAdapter: QuizWinnerAdapter? = null

    override fun onBackPressed() {
        // Only a normal entry that did not come from history redirects back to QuizStayActivity
        // and closes this screen; history and deep-link entries fall through to the default back
        // action.
        if (!isHistoryEntered && !intent.getBooleanExtra("is_deep_link_flag", false)) {
            startActivity(QuizStayActivity.createIntent(this))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)

        primaryAdapter = QuizProblemAdapter(null).apply {
            setOnItemClick { id ->
                openDeepLink("app://host.example/punda/solve/question/v2?question_id=$id")
            }
        }
        binding.rvPrimary.adapter = primaryAdapter

        binding.rvSecondary.also {
            // Two rows laid out horizontally, so winners fill columns of two and scroll sideways.
            it.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        }

        secondaryAdapter = QuizWinnerAdapter(null)
        binding.rvSecondary.adapter = secondaryAdapter

        // deeplink 로 들어온경우 path parameter 로 id 넘어옴
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val heightId = intent.extras?.getString("historyId")
            viewModel.apply {
                // A missing or non-numeric id becomes 0, and that 0 is passed to both loads.
                loadResult(heightId?.toIntOrNull() ?: 0)
                loadWinnerUser(heightId?.toIntOrNull() ?: 0)
            }

        } else {
            viewModel.loadResult(historyId)
            viewModel.loadWinnerUser(historyId)
        }
        // The coin load does not depend on the history id, so it runs for both entry paths.
        viewModel.loadCoin()

        viewModel.apply {
            // The observers are attached after the loads are requested, and LiveData hands the
            // latest value to a new observer, so a result that is already loaded is still bound.
            result.observe(this@QuizResultActivity, ::onQuizChanged)
            winners.observe(this@QuizResultActivity) { winnerList -> secondaryAdapter?.setItems(winnerList) }
            coin.observe(this@QuizResultActivity, ::onTimeChanged)
            popupTitle.observe(this@QuizResultActivity, ::showWinnerDialog)
            resultState.observe(this@QuizResultActivity) { state -> onUiStateChanged(state) }
        }
    }

    /**
     * Runs on every result emission, so the analytics event and the dialog checks below repeat
     * each time the result changes.
     */
    fun bindQuizResult(quiz: QuizHistory) {
        firebaseTracker.logEvent(
            "quiz_result",
            "id" to quiz.id.toString(),
            "type" to "enter"
        )

        binding.tvCount.text = "${quiz.correctCount}/" + quiz.problems?.size
        binding.tvCoin.text = "\uD83D\uDCB0 ${quiz.coin.toCommaString()}코인"
        binding.tvDate.text = quiz.date.toDisplayDate()
        binding.tvWinnerInfo.text = "우승자: ${quiz.winnerCount}명 / 정답 수: ${quiz.winnerCorrectCount}개"
        binding.tvRank.text = "${quiz.rank}/${quiz.participantCount} 등"
        // Rank 1 is fixed at 1%. Any other rank is truncated: rank 3 of 200 gives 0.015 × 100 =
        // 1.5, which becomes 1, so the label reads 1%.
        binding.tvPercent.text = if (quiz.rank == 1) {
            "상위 1%"
        } else {
            "상위 ${(quiz.rank.toFloat() / quiz.participantCount).times(100).toInt()}%"
        }
        binding.btnGifticon.setOnClickListener(::onGifticonClick)

        // A winner's dialog depends on two reward flags. Rewardable and not yet rewarded opens the
        // claim dialog right away. Not rewardable and not yet rewarded asks the view model for a
        // popup title, which reaches showWinnerDialog through popupTitle. Already rewarded shows
        // nothing.
        if (quiz.isWinner) {
            if (quiz.isRewardable && !quiz.isRewarded) {
                QuizWinnerDialog.newInstance(
                    nickName = viewModel.me.value?.nickname ?: "닉네임 없음",
                    coin = quiz.coin,
                    desc = "위 학생은 ${quiz.date.toAwardDate()} 퀴즈퀴즈에서\n우수한 성적을 거두었으므로 이 상금을 수여함.",
                    buttonText = "상금받기",
                    profileImageKey = viewModel.me.value?.profileImageUri ?: ""
                ).apply {
                    // The claim button calls back into the view model with this quiz's id, so the
                    // coin request runs only after the user acts.
                    getCoin = { viewModel.getQuizCoin(quiz.id) }
                }.show(supportFragmentManager, "Quiz Winner Popup")
            } else if (!quiz.isRewardable && !quiz.isRewarded) {
                viewModel.loadPopupTitle(quiz.coin)
            }
        } else {
            when {
                // The per-quiz flag makes the loser dialog appear until its savePopup callback
                // runs. After that, this branch is empty for that quiz id.
                localStore.getBoolean("quiz_popup_saved_${quiz.id}", false) -> {
                }
                else -> {
                    QuizLoserDialog.newInstance(
                        totalUser = quiz.participantCount,
                        rank = quiz.rank
                    ).apply {
                        savePopup = { localStore.putBoolean("quiz_popup_saved_${quiz.id}", true) }
                    }.show(supportFragmentManager, "Quiz test Popup")
                }
            }
        }
    }

    private fun onGifticonClick(view: View) {
        openDeepLink(
            "exampledir://bm.example/membership/gifticon"
        )
    }

    private fun onQuizChanged(quiz: QuizHistory) {
        primaryAdapter?.setItems(quiz.problems)
        bindQuizResult(quiz)
    }

    private fun onTimeChanged(timer: Long) {
        binding.tvTimer.text = timer.toCommaString()
    }

    /**
     * The pair carries the description in first and the coin amount in second.
     */
    private fun showWinnerDialog(title: Pair<String, Int>) {
        QuizWinnerDialog.newInstance(
            nickName = if (viewModel.me.value?.nickname.isNullOrEmpty()) "닉네임 없음" else viewModel.me.value?.nickname.toString(),
            coin = title.second,
            desc = title.first,
            buttonText = "확인",
            profileImageKey = viewModel.me.value?.profileImageUri ?: ""
        ).apply {
            // Set to do nothing, so this dialog's button does not request coins the way the claim
            // dialog does.
            getCoin = { }
        }.show(supportFragmentManager, "Quiz Winner Popup")
    }

    private fun onUiStateChanged(state: Event<ResourceString<Unit>>) {
        // content reads without consuming, so a re-attached observer applies the last state
        // again. A failed load tells the user; the progress shows only while loading.
        when (state.content) {
            is ResourceString.Error -> {
                showToast(R.string.quiz_result_toast)
                dismissProgressDialog()
            }
            is ResourceString.Loading -> {
                showProgressDialog(false)
            }
            else -> dismissProgressDialog()
        }
    }

    object DeepLinkTaskBuilder {
        @AppDeepLink("quizquiz/result/{historyId}")
        @JvmStatic
        fun intentFromNotification(context: Context): TaskStackBuilder {
            // The back stack puts the app's main screen under this result, so leaving a result
            // opened from a notification lands on main rather than closing the app.
            return TaskStackBuilder.create(context)
                .addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(context))
                .addNextIntent(Intent(context, QuizResultActivity::class.java))
        }
    }

    companion object {
        fun createIntent(context: Context, historyId: Int?, isHistoryEntered: Boolean = false): Intent {
            return Intent(context, QuizResultActivity::class.java).apply {
                // CLEAR_TOP removes activities above an existing instance of this screen in the
                // task. NEW_TASK allows a context that is not an activity to start it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("historyId", historyId)
                putExtra("isHistoryEntered", isHistoryEntered)
            }
        }
    }
}
