/*
 * Callbacks a feed UI implements to react to taps on posts, links, images, authors, report
 * buttons, guides and interests. Several callbacks also receive a ScreenName anchor along with the
 * action.
 */
package com.tortario.qanda.community.model

import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.log.screen.ScreenName

interface FeedEventListener {
    fun onPostClick(post: Post, anchor: ScreenName)
    fun onUrlClick(url: String)
    fun onImageClick(imageUrl: String)
    fun onPostShare(card: Post, anchor: ScreenName)
    fun onAuthorClick(author: Author)
    /**
     * The report target arrives as plain id, optional title and type strings rather than as a
     * Post.
     */
    fun onReportClick(
        id: String,
        title: String?,
        type: String,
        screenName: String,
        anchor: ScreenName
    )

    fun onGuideClick(type: Int)
    fun onPostDelete(post: Post, anchor: ScreenName)

    /** An interest of the interest row (`InterestsAdapter`) was tapped. */
    fun onClickInterest(interest: TopicSubject)
}
