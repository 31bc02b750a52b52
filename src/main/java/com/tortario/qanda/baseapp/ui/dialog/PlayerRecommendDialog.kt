/*
 * Shows a horizontal list of recommended videos in a bottom sheet and reports picks and dismissals
 * through the constructor callbacks. The caller sets videos before the view is created.
 * onViewCreated then builds a PlayerRecommendAdapter over that list and attaches it to the
 * RecyclerView. The adapter binds each item's thumbnail, title and channel name and forwards the
 * tapped video's id to onItemClick, while cancelling the sheet calls onCloseClick.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.PlayerRecommendBottomSheetBinding
import com.tortario.qanda.baseapp.databinding.PlayerRecommendBottomSheetItemBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.log.tracker.Tracker

class PlayerRecommendDialog(
    val tracker: Tracker,
    val onCloseClick: () -> Unit,
    val onItemClick: (videoId: String) -> Unit
) : BottomSheetDialogFragment() {
    /**
     * Read once in onViewCreated, and the adapter keeps this list reference, so assigning a new
     * list afterwards does not change what is shown.
     */
    var videos: ArrayList<ContentPlatformKiriVideoContent>? = null
    var adapter: PlayerRecommendAdapter? = null

    private val binding: PlayerRecommendBottomSheetBinding by viewBinding(PlayerRecommendBottomSheetBinding::bind)

    /**
     * Runs when the sheet is cancelled, for example by a back press, so that dismissal reaches the
     * same callback as a close action.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            // Removes the dim layer so the content behind stays fully visible while the sheet is
            // shown.
            it.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setOnShowListener(RecommendDialogShowListener())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LayoutInflater.from(context).inflate(R.layout.player_recommend_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundResource(android.R.color.transparent)

        // Skips list setup when there is no context, since requireContext below would throw
        // without one.
        if(context != null) {
            adapter = PlayerRecommendAdapter(videos, tracker, onItemClick)
            binding.recommendList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.recommendList.adapter = adapter
        }
    }

    class PlayerRecommendViewHolder(
        tracker: Tracker,
        val binding: PlayerRecommendBottomSheetItemBinding,
        val onItemClick: (videoId: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val defaultPosition = 0
        }
    }

    class PlayerRecommendAdapter(
        val videos: ArrayList<ContentPlatformKiriVideoContent>?,
        val tracker: Tracker,
        val onItemClick: (videoId: String) -> Unit
    ): RecyclerView.Adapter<PlayerRecommendViewHolder>() {
        /**
         * A null list shows as empty instead of failing.
         */
        override fun getItemCount(): Int = videos?.size ?: 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlayerRecommendViewHolder {
            val binding = PlayerRecommendBottomSheetItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PlayerRecommendViewHolder(tracker, binding, onItemClick)
        }

        override fun onBindViewHolder(holder: PlayerRecommendViewHolder, position: Int) {
            // Returns without binding if the list is null, which leaves the holder's previous
            // content in place.
            val video: ContentPlatformKiriVideoContent = videos?.get(position) ?: return

            holder.binding.let {
                it.recommendItemImage.loadImage(video.thumbnailImageUrl)
                it.recommendItemTitle.text = video.title
                it.recommendItemChannel.text = video.channel.name

                // The listener is set on every bind, so a recycled holder reports the video it
                // currently shows.
                it.root.setOnClickListener {
                    holder.onItemClick(video.id)
                }
            }
        }
    }
}
