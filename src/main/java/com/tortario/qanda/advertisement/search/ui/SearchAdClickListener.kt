/*
 * One click listener class serves six screens, choosing its behaviour from the branch number given
 * at construction. Each branch casts receiver and argument to the types that branch expects, so a
 * mismatched pairing throws ClassCastException on click. Branch 0 toggles the search video's mute
 * state, 1 opens a recommended video, 2 dismisses an image dialog and then runs its close
 * callback, 3 erases the drawing and closes the popup, 4 reports a channel click, and every other
 * number opens a scrap note cover.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import android.widget.PopupWindow
import com.tortario.ads.databinding.SearchLoadingVideoFragmentBinding
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerRecommendDialog
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsPagingAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteListAdapter

/**
 * branch selects the when arm in onClick; receiver and argument are stored untyped and cast only
 * inside that arm.
 */
class SearchAdClickListener(val branch: Int, val receiver: Any?, val argument: Any?)  : View.OnClickListener{
    override fun onClick(v: View?) {
        when(branch) {
            0 ->{
                (receiver as SearchLoadingVideoFragment).let {
                    // The mute button comes from this argument binding, while the player at the
                    // end of this branch comes from the fragment's own binding.
                    val binding = argument as SearchLoadingVideoFragmentBinding
                    // The click returns before toggling while mute is disabled; the Boolean cast
                    // throws if that value is null.
                    binding.let { _binding ->
                        if (it.videoViewModel.isMuteDisabled.value as Boolean) { return }
                        _binding.muteButton.toggle()
                        // Reads the toggled state. When sound is on, any Number stream volume
                        // becomes a Float, for example 7 gives 7.0f; when sound is off, 0f mutes
                        // the player.
                        val volume = if (_binding.muteButton.isSoundOn) {
                            (it.streamVolume.value as Number).toFloat()
                        } else {
                            0f
                        }
                        val player = it.binding.videoPlayer
                        // If the view has no attached player, the button still toggles but no
                        // volume is applied.
                        player.player?.volume = volume
                    }
                }
            } //SearchLoadingVideoFragment
            1 ->{
                (receiver as PlayerRecommendDialog.PlayerRecommendViewHolder).let {
                        val video = argument as ContentPlatformKiriVideoContent
                        // Only the content id is passed on, not the whole video object.
                        video.let { videoContent ->
                            it.onItemClick(videoContent.id)
                        }
                    }
            } // PlayerRecommendDialog.PlayerRecommendViewHolder
            2 ->{
                (receiver as BasicImageDialog).let {
                    val onClose = argument as () -> Unit
                    // The dialog is dismissed before onClose runs, so the callback sees it already
                    // closed.
                    it.dismiss()
                    onClose.invoke()
                }
            } //BasicImageDialog
            3 ->{
                (receiver as DrawingToolboxView).let {
                    val popup = argument as PopupWindow
                    popup.let { _popup ->
                        val dToolboxListener = it.listener
                        // The popup is dismissed even when the toolbox has no listener and nothing
                        // is erased.
                        dToolboxListener?.onEraseAll()
                        _popup.dismiss()
                    }
                }
            } //DrawingToolboxView
            4 ->{
                (receiver as ScrapContentsPagingAdapter.VideoHolder).let {
                    // The channel may be null, and null is passed on unchanged to
                    // clickChannelListener.
                    val channel = argument as ContentPlatformChannel?
                    channel.let { ch ->
                        it.clickChannelListener(ch)
                    }
                }
            } //ScrapContentsPagingAdapter
            else ->{
                (receiver as ScrapNoteListAdapter).let {
                        // This arm handles every branch not matched above, negative numbers
                        // included.
                        val coverItem = argument as CoverItem
                        coverItem.let { item ->
                            it.eventListener.onCoverClick(item)
                        }
                    }
            } // ScrapNoteListAdapter
        }
    }
}
