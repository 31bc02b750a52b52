/*
 * Row view holder that hosts the level progress bar in a ComposeView. Each bind builds a new
 * LevelProgressContent from the given data and this holder, then sets it as the view's content,
 * replacing what an earlier bind set.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderLevelProgressBinding
import com.tortario.qanda.domain.community.model.CommunityProfile
import com.tortario.qanda.domain.community.model.Level
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ScreenName

class LevelProgressViewHolder(
    val binding: ViewholderLevelProgressBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Draws the profile's level progress bar in the row's ComposeView. A tap opens the profile of
     * myId.
     */
    fun bind(
        profile: CommunityProfile,
        levels: List<Level>,
        viewLogger: ViewLogger,
        screenName: ScreenName,
        myId: Int,
    ) {
        // The holder is passed so the content can reach a context for starting the activity.
        val content = LevelProgressContent(profile, levels, viewLogger, screenName, this, myId)
        binding.composeView.setContent { content() }
    }
}
