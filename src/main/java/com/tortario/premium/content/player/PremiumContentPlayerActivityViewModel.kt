/*
 * Holds the state of a premium video player screen as separate flows that the UI reads but cannot
 * change. loadVideoContent fetches membership content by id, builds a PlayerContentVO from it, and
 * then publishes the response. Each other setter pushes a UI event (orientation, controller
 * visibility, player state) through viewModelScope. The count of double-tap hints is kept in
 * localStore, so it is read and written there rather than held in this object.
 */
package com.tortario.premium.content.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.premium.utils.QandaPlayerState
import com.tortario.qanda.baseapp.model.Response
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.usecase.GetMembershipContentUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PremiumContentPlayerActivityViewModel @Inject constructor(
    val localStore: LocalStore,
    private val getMembershipContentUseCase: GetMembershipContentUseCase
) : ViewModel() {

    private val membershipResponseState = MutableStateFlow<Response<MembershipContent>?>(null)
    /**
     * This is null until the first loadVideoContent call finishes, and after that it holds either
     * a success or an error.
     */
    val membershipResponse: StateFlow<Response<MembershipContent>?> = membershipResponseState

    private val playerState = MutableStateFlow<QandaPlayerState>(QandaPlayerState.Idle)
    val playerStateFlow = playerState.asStateFlow()

    private val loadingState = MutableStateFlow<Boolean?>(false)
    val loadingStateFlow = loadingState.asStateFlow()

    data class PlayerContentVO(
        val videoUrl: String,
        val duration: Long,
        val isSneakPeek: Boolean
    )

    private val playerContent = MutableStateFlow<PlayerContentVO?>(null)
    val playerContentFlow = playerContent.asStateFlow()

    private val orientation = MutableStateFlow<PremiumPlayerOrientation?>(null)
    val orientationFlow = orientation.asStateFlow()

    private val controllerVisible = MutableStateFlow<Boolean?>(false)
    val controllerVisibleFlow = controllerVisible.asStateFlow()

    fun changeOrientation(orientation: PremiumPlayerOrientation) {
        viewModelScope.launch {
            this@PremiumContentPlayerActivityViewModel.orientation.value = orientation
        }
    }

    /**
     * Reads the last published response directly; this is null while no response has arrived.
     */
    fun getMembershipContent() = membershipResponseState.value?.data

    fun setPlayerState(playerState: QandaPlayerState) {
        viewModelScope.launch {
            this@PremiumContentPlayerActivityViewModel.playerState.emit(playerState)
        }
    }

    fun loadVideoContent(videoId: Long) {
        viewModelScope.launch {
            getMembershipContentUseCase(videoId)
                .onFailure {
                    membershipResponseState.value = Response.error(it)
                }.onSuccess {
                    // The sneak-peek URL is chosen only when the paywall is forced and the content
                    // is premium; otherwise the full video URL is used. The duration turns seconds
                    // into milliseconds, so 90 becomes 90000.
                    val content = it.video?.let { video ->
                        PlayerContentVO(
                            videoUrl = (if (video.sneakPeek?.forcedPaywall == true && it.isPremium) video.sneakPeekVideoUrl else video.videoUrl) ?: "",
                            // Duration is given in seconds; the player works in milliseconds
                            duration = video.duration?.let { seconds -> (seconds * 1000L).toLong() } ?: 0,
                            isSneakPeek = video.sneakPeek?.forcedPaywall == true && it.isPremium
                        )
                    }

                    // A missing video still gets a placeholder with duration 0. This is set before
                    // the response, so observers of membershipResponse find playerContent already
                    // updated.
                    playerContent.value = content ?: PlayerContentVO(
                        videoUrl = "",
                        duration = 0,
                        isSneakPeek = false
                    )
                    membershipResponseState.value = Response.success(it)
                }
        }
    }

    fun setPlayerControllerVisibility(isVisible: Boolean) {
        viewModelScope.launch {
            controllerVisible.value = isVisible
        }
    }

    data class DoubleTabSnackbarVO(
        val isRewind: Boolean
    )

    private val doubleTabSnackbar = MutableStateFlow<DoubleTabSnackbarVO?>(null)
    val doubleTabSnackbarFlow = doubleTabSnackbar.asStateFlow()

    fun triggerPlayerControllerRewindForward(isShown: Boolean, isRewind: Boolean) {
        viewModelScope.launch {
            // The double-tap hint is shown at most twice
            if (!isShown && localStore.getInt("premium_content_rew_fw_count") < 2 && doubleTabSnackbar.value == null) {
                doubleTabSnackbar.value = DoubleTabSnackbarVO(isRewind = isRewind)
                // The value comes first and the key second; the count is read again before it is
                // incremented.
                localStore.putInt(localStore.getInt("premium_content_rew_fw_count") + 1, "premium_content_rew_fw_count")
            }
        }
    }
}
