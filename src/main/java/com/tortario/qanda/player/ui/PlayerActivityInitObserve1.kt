/*
 * Renders a successfully loaded video content into the player screen. It fills in the title, the
 * view count with the relative age, the channel profile, the subscriber count and the like and
 * scrap states, and gives each button a click listener built from an integer code, the activity
 * and the video. It builds a tappable chapter list from video.indexs and sends video.links to both
 * link adapters. It then registers a VideoContentsObserver on viewModelLiveData with the chapter
 * start times and titles. Any other state only shows a network toast.
 */
package com.tortario.qanda.player.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import androidx.core.view.isGone
import com.tortario.dday.presentation.ActionClickListener as DdayActionClickListener
import com.tortario.event.presentation.EventListClickListener
import com.tortario.event.presentation.EventLogClickListener
import com.tortario.login.ui.ActionClickListener as LoginActionClickListener
import com.tortario.qanda.baseapp.ui.TextAppearanceSpan
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.common.util.formatInstantTimeAgo
import com.tortario.qanda.data.common.util.parseDurationMillis
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote.ActionClickListener
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote.SelectionClickListener
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import actions.ActionClickListener as ActionsActionClickListener
import java.util.regex.Pattern

private fun PlayerActivity.initObserve1(it: UiState<ContentPlatformKiriVideoContent>) {
    when (it) {
        is UiState.Success -> {
            // Kept on the activity as state, written before any view is touched.
            videoContent = it.data
            val video = it.data
            with(binding) {
                errorText.text = video.title
                timeText.text = "조회수 ${video.viewCount}회 | ${formatInstantTimeAgo(this@initObserve1, video.createdAt)}"
                playerStreamerProfile.loadImage(video.channel.profileImageUrl)
                descriptionText.text = video.channel.name
                // A missing count becomes 0. It is also stored on the activity, not only shown in
                // noticeText.
                subscriberCount = video.channel.subscriberCount ?: 0
                noticeText.text = "구독자 ${subscriberCount} 명"
                // A null subscription flag is treated as not subscribed.
                updateSubscribeButton(video.channel.isSubscribed ?: false)
                secondaryButton.setOnClickListener(ActionsActionClickListener(2, this@initObserve1, video))
                footerButton.setOnClickListener(ActionClickListener(1, this@initObserve1, video))
                checkedOption.isChecked = video.isLiked
                checkedLabel.isChecked = video.isScraped
                subtitleText.text = video.concept?.name.orEmpty()

                checkedOption.setOnClickListener(DdayActionClickListener(3, this@initObserve1, video))

                checkedLabel.setOnClickListener(SelectionClickListener(1, this@initObserve1, video))
                headerTitle.setOnClickListener(EventListClickListener(5, this@initObserve1, video))
                moreButton.setOnClickListener(EventLogClickListener(6, this@initObserve1, video))


                title = video.concept?.name
                // Both lists are mapped from the same indexs in the same order, so position i in
                // each refers to the same chapter. Both are empty when indexs is null.
                val startTimes = video.indexs?.map { it.time.parseDurationMillis() }.orEmpty()
                val contents = video.indexs?.map { it.title }.orEmpty()
                // Without LinkMovementMethod, the click spans set below would not receive taps.
                durationText.movementMethod = LinkMovementMethod.getInstance()
                // A null indexs leaves durationText with null text.
                durationText.text = video.indexs?.let { indexs ->
                    val lastIndex = indexs.lastIndex

                    SpannableStringBuilder().apply {
                        indexs.forEachIndexed { index, it ->
                            val start = length
                            // Drop a zero hour part, e.g. "00:01:23" -> "01:23"
                            val time = if (Pattern.compile("00:[0-9]+:[0-9]+$")
                                    .matcher(it.time)
                                    .find()
                            ) it.time.substring(3) else it.time
                            // start was taken before this append, so both spans cover only the
                            // time. For "00:01:23" with title "Intro", they cover "01:23" and not
                            // " Intro".
                            append(time)
                            setSpan(
                                TextAppearanceSpan(
                                    // theme attribute id
                                    getThemeResourceId(this@initObserve1, 2130970088),
                                    this@initObserve1,
                                    durationText
                                ), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Tapping the time fires VideoIndexClickListener with this entry's
                            // position and the entry itself.
                            setSpan(
                                VideoIndexClickListener(this@initObserve1, index, it),
                                start,
                                length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing over this
                            // appended title.
                            append(" ${it.title}")
                            // A newline goes only between entries, so two entries give "01:23
                            // Intro\n05:00 Outro" with no trailing line break.
                            if (index < lastIndex) {
                                append('\n')
                            }
                        }
                    }.let { spannant ->
                        SpannedString(spannant)
                    }
                }
                // The concept row is hidden when there is no concept, which matches the empty
                // subtitle set above.
                llRelatedConcept.isGone = video.concept == null


                primaryButton.setOnClickListener(LoginActionClickListener(7, this@initObserve1, video))

                // A null adapter is simply skipped.
                commentAdapter?.run {
                    submitList(video.links)
                }

                portraitVideoAdapter?.run {
                    submitList(video.links)
                }

                slidingView.y -= slidingView.height
                checkedOption.text = video.likedUserCount.toString()
                checkedLabel.text = video.scrapedUserCount.toString()
                scrollContainer.scrollTo(0, 0)
                // The observer gets the startTimes and contents computed above from the same
                // indexs.
                viewModelLiveData.observe(
                    this@initObserve1,
                    VideoContentsObserver(
                        activity = this@initObserve1,
                        startTimes = startTimes,
                        contents = contents,
                        video = it.data
                    )
                )
            }
            setBannerVisible(true)
            setupVideoPlayerToolbarMenu()
        }

        else -> {
            // Every state other than Success shows this toast and leaves the views as they were.
            showToast("연결 가능한 네트워크가 없습니다. 잠시 후 다시 시도해주세요.")
        }
    }
}
