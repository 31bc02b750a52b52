package com.tortario.punda.quiz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.QuizProblemAdapter
import adapter.QuizWinnerAdapter

import com.tortario.punda.view.dialog.QuizLoserDialog
import com.tortario.punda.view.dialog.QuizWinnerDialog
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink

import dagger.hilt.android.AndroidEntryPoint

import databinding.QuizResultBinding

import datetime.toAwardDate
import datetime.toDisplayDate

import entity.QuizHistory

import event.Event

import javax.inject.Inject

import app.events.NavigatorProvider

import punda.R

import state.ResourceString

import tracker.FirebaseTracker

import util.booleanExtra
import util.createTaskStackBuilder
import util.intExtra
import util.showToast
import util.startDeepLink
import util.toCommaString

@AppDirDeepLink
@AndroidEntryPoint
class QuizResultActivity : Hilt_QuizResultActivity<QuizResultBinding, QuizResultViewModel>() {

    override val layoutId: Int = R.layout.activity_quiz_result

    override val viewModel: QuizResultViewModel by viewModels()

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    val historyId: Int by intExtra()
    val isHistoryEntered: Boolean by booleanExtra(false)

    private var primaryAdapter: QuizProblemAdapter? = null
    private var secondaryAdapter: QuizWinnerAdapter? = null

    override fun onBackPressed() {
        // Entering fresh from the quiz flow goes to QuizStayActivity instead of the previous
        // screen. Arriving from the history list or a deep link uses normal back.
        if (!isHistoryEntered && !intent.getBooleanExtra("is_deep_link_flag", false)) {
            startActivity(QuizStayActivity.createIntent(this))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(binding.toolbar)

        primaryAdapter = QuizProblemAdapter(null, localStore).apply {
            setOnItemClick { id ->
                startActivity(NavigatorProvider.problemNavigator.createIntent(this@QuizResultActivity, id, false))
            }
        }
        binding.rvPrimary.adapter = primaryAdapter

        binding.rvSecondary.also {
            // With HORIZONTAL orientation the span count of 2 sets rows, so winners scroll
            // sideways in two rows.
            it.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        }

        secondaryAdapter = QuizWinnerAdapter(null)
        binding.rvSecondary.adapter = secondaryAdapter

        // deeplink 로 들어온경우 path parameter 로 id 넘어옴
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // On a deep link the id comes as a String extra under "historyId" instead of the Int
            // extra that createIntent writes, so it is parsed here.
            val heightId = intent.extras?.getString("historyId")
            viewModel.apply {
                // A missing or non-numeric id falls back to 0.
                loadResult(heightId?.toIntOrNull() ?: 0)
                loadWinnerUser(heightId?.toIntOrNull() ?: 0)
            }

        } else {
            viewModel.loadResult(historyId)
            viewModel.loadWinnerUser(historyId)
        }
        viewModel.loadCoin()

        viewModel.apply {
            // These observers are added after the loads start. LiveData still delivers the latest
            // value once the activity is started.
            result.observe(this@QuizResultActivity, ::onQuizChanged)
            winners.observe(this@QuizResultActivity) { winnerList -> secondaryAdapter?.setItems(winnerList) }
            coin.observe(this@QuizResultActivity, ::onTimeChanged)
            popupTitle.observe(this@QuizResultActivity, ::showWinnerDialog)
            resultState.observe(this@QuizResultActivity) { state -> onUiStateChanged(state) }
        }
    }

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
        // Rank 1 is pinned to "1%". Otherwise rank / participants is truncated, e.g. rank 3 of 40
        // gives 7.5, shown as 7%.
        binding.tvPercent.text = if (quiz.rank == 1) {
            "상위 1%"
        } else {
            "상위 ${(quiz.rank.toFloat() / quiz.participantCount).times(100).toInt()}%"
        }
        binding.btnGifticon.setOnClickListener(::onGifticonClick)

        if (quiz.isWinner) {
            // Only an unclaimed, claimable win gets the claim dialog, whose button requests the
            // coins.
            if (quiz.isRewardable && !quiz.isRewarded) {
                QuizWinnerDialog.newInstance(
                    nickname = viewModel.me.value?.nickname ?: "닉네임 없음",
                    coin = quiz.coin,
                    text = "위 학생은 ${quiz.date.toAwardDate()} 퀴즈퀴즈에서\n우수한 성적을 거두었으므로 이 상금을 수여함.",
                    btnText = "상금받기",
                    imgUrl = viewModel.me.value?.profileImageUrl ?: ""
                ).apply {
                    setOnGetCoin { viewModel.getQuizCoin(quiz.id) }
                }.show(supportFragmentManager, "Quiz Winner Popup")
            } else if (!quiz.isRewardable && !quiz.isRewarded) {
                // An unclaimed win that cannot be claimed shows a dialog only after popupTitle
                // emits and showWinnerDialog runs. A claimed win shows nothing.
                viewModel.loadPopupTitle(quiz.coin)
            }
        } else {
            when {
                // The loser dialog is skipped once this quiz id has been saved under "quiz".
                // Saving happens only when the dialog invokes its save callback.
                savePopupManager.isSaved(quiz.id.toString(), "quiz") -> {
                }
                else -> {
                    QuizLoserDialog.newInstance(
                        rankSize = quiz.participantCount,
                        rank = quiz.rank
                    ).apply {
                        setSavePopup { savePopupManager.savePopup(quiz.id.toString(), "quiz") }
                    }.show(supportFragmentManager, "Quiz test Popup")
                }
            }
        }
    }

    private fun onGifticonClick(view: View) {
        startDeepLink(
            this,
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
     * The first value of the pair is the dialog text and the second is the coin amount.
     */
    private fun showWinnerDialog(title: Pair<String, Int>) {
        QuizWinnerDialog.newInstance(
            nickname = if (viewModel.me.value?.nickname.isNullOrEmpty()) "닉네임 없음" else viewModel.me.value?.nickname.toString(),
            coin = title.second,
            text = title.first,
            btnText = "확인",
            imgUrl = viewModel.me.value?.profileImageUrl ?: ""
        ).apply {
            // This dialog only informs, so its button requests nothing.
            setOnGetCoin { }
        }.show(supportFragmentManager, "Quiz Winner Popup")
    }

    private fun onUiStateChanged(state: Event<ResourceString>) {
        // peekContent reads without consuming, so a re-attached observer applies the last state
        // again.
        when (state.peekContent()) {
            is ResourceString.Loading -> {
                showToast(this, R.string.quiz_result_toast)
                hideLoading()
            }
            is ResourceString.Success -> {
                showLoading()
            }
            is ResourceString.Empty -> {
                hideLoading()
            }
            else -> hideLoading()
        }
    }

    object DeepLinkTaskBuilder {
        @AppDeepLink
        @JvmStatic
        fun intentFromNotification(context: Context): TaskStackBuilder {
            // The main screen is put under this one, so leaving the result returns to the main
            // screen.
            return createTaskStackBuilder(
                context,
                arrayOf(
                    NavigatorProvider.mainNavigator.createIntent(context),
                    Intent(context, QuizResultActivity::class.java)
                )
            )
        }
    }

    companion object {
        fun createIntent(context: Context, historyId: Int?, isHistoryEntered: Boolean = false): Intent {
            return Intent(context, QuizResultActivity::class.java).apply {
                // NEW_TASK allows starting from a non-activity context. CLEAR_TOP drops activities
                // above an existing instance of this screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("historyId", historyId)
                putExtra("isHistoryEntered", isHistoryEntered)
            }
        }
    }
}
