/*
 * Loads a video solution for a membership content id, works out what the player should play, and
 * exposes player, sneak-peek, seek and tooltip state as state flows for the screen to observe.
 * loadVideoContent calls the use case and publishes either an error response, or a PlayerContentVO
 * followed by the success response. setQuestionImageTooltipVisibility and
 * disableQuestionImageTooltip share one LocalStore counter that caps how often the question image
 * tooltip appears. Account info members are delegated to accountInfoDelegate, and Factory builds
 * the view model from injected dependencies.
 */
package com.tortario.videoexplanation.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.tortario.premium.utils.QandaPlayerState
import com.tortario.qanda.baseapp.model.Response
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.usecase.GetMembershipContentVideoSolutionUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class VideoExplanationPlayerActivityViewModel(
    private val accountInfoDelegate: AccountInfoViewModelDelegate,
    private val membershipContentVideoSolutionUseCase: GetMembershipContentVideoSolutionUseCase,
    private val localStore: LocalStore
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoDelegate {
    private val _membershipContentResponseState =
        MutableStateFlow<Response<MembershipContent>?>(null)
    /**
     * Exposed as the mutable flow itself. It stays null until loadVideoContent stores a response
     * and is left unchanged when loading returns early without a video solution.
     */
    val contentResponse = _membershipContentResponseState

    /**
     * Reads the data of the latest stored response, so it is null before any response is stored.
     */
    val membershipContent: MembershipContent? get() = _membershipContentResponseState.value?.data

    fun currentMembershipContent(): MembershipContent? = membershipContent

    /** Position in ms that playback resumes from; leaving a locked sneak peek resets it to 0. */
    val seekPosition = MutableStateFlow(0L)

    /**
     * Holds the playback position in ms at which the sneak peek ended; null while it has not
     * ended.
     */
    private val _sneakPeekEnded = MutableStateFlow<Long?>(null)
    val sneakPeekEnded = _sneakPeekEnded.asStateFlow()
    /**
     * Passing null marks the sneak peek as not ended.
     */
    fun setSneakPeekEnded(positionMillis: Long?) {
        _sneakPeekEnded.value = positionMillis
    }

    /** Player States */
    private val _playerState = MutableStateFlow<QandaPlayerState>(QandaPlayerState.Idle)
    val playerStateFlow = _playerState.asStateFlow()
    fun setPlayerState(playerState: QandaPlayerState) {
        // The assignment runs inside a coroutine launched on viewModelScope rather than in the
        // caller's frame.
        viewModelScope.launchCoroutine {
            _playerState.value = playerState
        }
    }

    private val _pendingState = MutableStateFlow<Any?>(null)
    val pendingStateFlow = _pendingState.asStateFlow()

    private val _playerContentState = MutableStateFlow<PlayerContentVO?>(null)
    val playerContentFlow = _playerContentState.asStateFlow()

    private val _questionImageTooltipVisibleState = MutableStateFlow(false)
    val questionImageTooltipVisibleFlow = _questionImageTooltipVisibleState
    fun setQuestionImageTooltipVisibility(isVisible: Boolean) =
        viewModelScope.launch {
            // The tooltip shows only while the stored count is below 2, and each showing
            // increments it: count 0 shows it and stores 1, count 1 shows it and stores 2, and
            // count 2 skips straight to hiding. Passing false also just hides it.
            if (isVisible && localStore.getInt("video_explanation_question_image_tooltip_count") < 2) {
                localStore.putInt(
                    localStore.getInt("video_explanation_question_image_tooltip_count") + 1,
                    "video_explanation_question_image_tooltip_count"
                )
                _questionImageTooltipVisibleState.value = true
                // Keeps the tooltip visible for 3 seconds before the last line hides it.
                delay(3000L)
            }
            _questionImageTooltipVisibleState.value = false
        }

    fun disableQuestionImageTooltip() =
        viewModelScope.launch {
            _questionImageTooltipVisibleState.value = false
            // Setting the count to the limit keeps the tooltip from showing again
            localStore.putInt(2, "video_explanation_question_image_tooltip_count")
        }

    fun loadVideoContent(contentId: Long) = viewModelScope.launch {
        val result = membershipContentVideoSolutionUseCase.invoke(contentId)
        // A failed use case result is logged and published as an error response, and the player
        // content is left as it was.
        result.exceptionOrNull()?.let { throwable ->
            timber.log.Timber.e(throwable)
            _membershipContentResponseState.value = Response.error(throwable)
            return@launch
        }

        val response = result.getOrThrow() ?: return@launch
        // Without a response or a video solution, neither the player content nor the response
        // state changes.
        val videoSolution = response.videoSolution ?: return@launch

        // The sneak peek is chosen only when the forced paywall flag is true and the response is
        // premium. In that case the sneak peek URL is played instead of the full video, and a
        // missing URL becomes an empty string.
        val isSneakPeek = videoSolution.sneakPeek?.forcedPaywall == true && response.isPremium
        val playUrl = (if (isSneakPeek) videoSolution.sneakPeekVideoUrl else videoSolution.videoUrl)
            ?: ""
        // Multiplies the duration by 1000 into a Long, so 90 becomes 90000. A missing duration
        // gives 0.
        val duration = videoSolution.duration?.let { (it * 1000L).toLong() } ?: 0L

        // Player content is set before the success response, so it is already in place when
        // observers of contentResponse see success.
        _playerContentState.value = PlayerContentVO(
            videoUrl = playUrl,
            duration = duration,
            isSneakPeek = isSneakPeek
        )
        timber.log.Timber.d("Video Solution Playing with : $playUrl")

        _membershipContentResponseState.value = Response.success(response)
    }

    /**
     * Carries what the player needs: the chosen URL, the duration in milliseconds, and whether it
     * is the sneak peek.
     */
    data class PlayerContentVO(
        val videoUrl: String,
        val duration: Long,
        val isSneakPeek: Boolean
    )


    class Factory @Inject constructor(
        private val accountInfoDelegate: AccountInfoViewModelDelegate,
        private val videoSolutionUseCase: GetMembershipContentVideoSolutionUseCase,
        private val localStore: LocalStore
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts this class or any of its supertypes. Any other requested
            // class throws.
            if (modelClass.isAssignableFrom(VideoExplanationPlayerActivityViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return VideoExplanationPlayerActivityViewModel(
                    accountInfoDelegate, videoSolutionUseCase, localStore
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class.")
        }
    }
}
