/*
 * Fills GuideUniversityMajorActivity's screen when invoked with the current user's info. It reads
 * the activity's binding and writes the title, image, subtitle, author, like and comment views
 * from contents. It stores likeCount, contentsAdapter and relatedAdapter back on the activity. It
 * loads the message list into a new GuideUniversityContentsMessageAdapter, sets up the related
 * list, and starts the related-contents request.
 */
package com.tortario.qanda.presenetation.guide.major

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.modules.account.model.LiveClassUserInfo
import app.modules.base.image.ImageBinder
import app.modules.base.ui.ItemSpacingDecoration
import app.modules.format.DateFormatter
import app.modules.main.presentation.guide.comment.GuideListAdapter
import app.modules.main.presentation.guide.major.ContentsClickListener
import app.modules.main.presentation.guide.major.ErrorHandler
import app.modules.main.presentation.guide.major.LikeClickListener
import app.modules.main.presentation.guide.major.LikeResponseHandler
import app.modules.main.presentation.guide.major.RelatedItemClickListener
import com.tortario.domain.entity.guide.GuideUniversityContents

/**
 * Implements Function1, so an instance can be passed wherever a (LiveClassUserInfo) -> Unit is
 * expected.
 */
class ContentsUserLoadedHandler(
    private val activity: GuideUniversityMajorActivity,
    private val contents: GuideUniversityContents): Function1<LiveClassUserInfo, Unit> {

    /**
     * Requires activity.binding to be assigned already, since it is the first thing read here.
     */
    override fun invoke(me: LiveClassUserInfo) {
        val binding = activity.binding
        binding.tvTitle.setText(contents.title)

        ImageBinder.loadImage(binding.imgvContent, contents.image)
        ImageBinder.loadImage(binding.myProfileImage, me.profileImageUrl)

        // TextUtils.isEmpty treats null and empty alike, so the subtitle is hidden in both cases.
        if (!TextUtils.isEmpty(contents.subTitle)) {
            binding.tvSubtitle.setVisibility(View.VISIBLE)
            binding.tvSubtitle.setText(contents.subTitle)
        } else {
            binding.tvSubtitle.setVisibility(View.GONE)
        }

        val user = contents.user
        if (user != null) {
            ImageBinder.loadImage(binding.ivProfile, user.profileImageKey)
            binding.tvNickname.setText(user.nickname)
            binding.ivProfile.setVisibility(View.VISIBLE)
            binding.tvNickname.setVisibility(View.VISIBLE)

            // The date shows only when there is a user and createdAt is set. A missing user hides
            // the avatar, nickname and date together.
            val createdAt = contents.createdAt
            if (createdAt != null) {
                binding.tvDate.setVisibility(View.VISIBLE)
                binding.tvDate.setText(DateFormatter.formatDate(activity, createdAt))
            } else {
                binding.tvDate.setVisibility(View.GONE)
            }
        } else {
            binding.ivProfile.setVisibility(View.GONE)
            binding.tvNickname.setVisibility(View.GONE)
            binding.tvDate.setVisibility(View.GONE)
        }

        // likeCount is stored on the activity first and then displayed, so the count text matches
        // the value kept there.
        activity.likeCount = contents.likeCount
        // isLiked is an integer flag; only the value 1 selects the like icon.
        binding.ivLike.setSelected(contents.isLiked == 1)
        binding.tvLikeCount.setText(activity.likeCount.toString())
        binding.btnLike.setOnClickListener(LikeClickListener(activity, contents))

        binding.tvCommentCount.setText(contents.commentCount.toString())
        binding.btnComment.setOnClickListener(ContentsClickListener(activity, contents))

        activity.contentsAdapter = GuideUniversityContentsMessageAdapter(activity)

        binding.rvContents.layoutManager = LinearLayoutManager(activity)
        binding.rvContents.adapter = activity.contentsAdapter
        // Nested scrolling is turned off, so this list does not scroll on its own inside its
        // parent.
        binding.rvContents.isNestedScrollingEnabled = false

        activity.contentsAdapter?.setItems(contents.messages)

        val relatedAdapter = GuideListAdapter(activity)
        relatedAdapter.listener = RelatedItemClickListener(activity)
        activity.relatedAdapter = relatedAdapter

        binding.rvRelated.adapter = relatedAdapter
        binding.rvRelated.layoutManager = LinearLayoutManager(activity)
        binding.rvRelated.addItemDecoration(ItemSpacingDecoration(activity))

        // Requests contents related to contents.id; results go to LikeResponseHandler and errors
        // to ErrorHandler.
        activity.guideRepository.getRelatedContents(contents.id)
            .subscribe(LikeResponseHandler(activity), ErrorHandler)
    }
}
