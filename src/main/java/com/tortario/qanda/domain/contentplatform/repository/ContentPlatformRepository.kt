/*
 * Declares the data-access contract for the content platform: video and book content tied to a
 * problem id, concept search and concept lists, channel pages and lists, scrap counts, comments
 * and replies, likes, scraps, subscriptions, and log and report calls. Read calls return domain
 * models, and log and report calls return Unit. Many methods take a fromScreen string and a
 * HashMap of string options alongside the id. The interface holds no state and sets no order of
 * calls.
 */
package com.tortario.qanda.domain.contentplatform.repository

import com.tortario.qanda.domain.contentplatform.model.ConceptSearchPopular
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchResult
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannelPopularContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformCommentList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformConcept
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformConceptList
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformScrapChannelList

/**
 * The content platform (concept books, videos, channels, comments and their logs). Every member
 * suspends; channel calls take an Int id while most content calls take a String id.
 */
interface ContentPlatformRepository {
    /**
     * Takes the same problemId, fromScreen and options as getKiriBookContent and getContents, so
     * one set of inputs can request any of the three result shapes.
     */
    suspend fun getKiriVideoContent(
        problemId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ): ContentPlatformKiriVideoContent

    suspend fun getKiriBookContent(
        problemId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ): ContentPlatformKiriBookContent

    /**
     * Unlike getKiriVideoContent, the related lists take only the problem id, with no fromScreen
     * or options.
     */
    suspend fun getRelatedKiriVideoContents(problemId: String): List<ContentPlatformKiriVideoContent>

    suspend fun getRelatedKiriBookContents(problemId: String): List<ContentPlatformKiriBookContent>

    suspend fun getContents(
        problemId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ): ContentPlatformContents

    /**
     * Keyed by videoId, not by the problemId used by the content getters.
     */
    suspend fun getKiriVideoLicense(videoId: String): ContentPlatformKiriVideoLicense

    suspend fun getPopularConcepts(): List<ConceptSearchPopular>

    suspend fun search(query: String): ConceptSearchResult

    suspend fun setContentWatchReport(sourceType: String, sourceId: String, options: HashMap<String, String>)

    suspend fun getConceptById(conceptId: String): ContentPlatformConcept

    /**
     * page is nullable while size is required; this page and size shape is shared by
     * getConceptVideoList, getChannelVideoList and getChannelBookList, which all return
     * ContentPlatformConceptList.
     */
    suspend fun getConceptList(conceptTitle: String, page: Int?, size: Int): ContentPlatformConceptList

    suspend fun getConceptVideoList(conceptTitle: String, page: Int?, size: Int): ContentPlatformConceptList

    suspend fun getContentPlatformChannel(channelId: Int, fromScreen: String, options: HashMap<String, String>): ContentPlatformChannel

    suspend fun getChannelVideoList(channelId: Int, page: Int?, size: Int): ContentPlatformConceptList

    suspend fun getChannelBookList(channelId: Int, page: Int?, size: Int): ContentPlatformConceptList

    suspend fun getChannelPopularContents(channelId: Int): ContentPlatformChannelPopularContents

    /**
     * sendWebsiteLog, setVideoIndexLog and setSnsLog take only an Int id and return Unit.
     */
    suspend fun sendWebsiteLog(id: Int)

    suspend fun setVideoIndexLog(id: Int)

    suspend fun getScrapChannelList(page: Int): ContentPlatformScrapChannelList

    /**
     * ScrapPagingContentsRepository declares a getScrapSeriesCount with the same signature.
     */
    suspend fun getScrapSeriesCount(): Int

    suspend fun getScrapChannelCount(): Int

    suspend fun getConceptBookScrapCount(): Int

    suspend fun getVideoScrapCount(): Int

    /**
     * Unlike getComments, replies take no page argument, and commentId is an Int here while
     * deleteComment, modifyComment, putCommentLike and reportComment take it as a String.
     */
    suspend fun getCommentReplies(commentId: Int, type: String, contentId: String): ContentPlatformCommentList

    /**
     * Either tag id may be null.
     */
    suspend fun putComment(
        type: String,
        contentId: String,
        text: String,
        tagUserId: Int?,
        tagChannelId: Int?,
    )

    suspend fun deleteComment(type: String, commentId: String)

    suspend fun modifyComment(type: String, commentId: String, text: String)

    /**
     * Like, scrap and subscribe calls return a Boolean, while the other write calls return Unit.
     */
    suspend fun putCommentLike(type: String, commentId: String): Boolean

    suspend fun reportComment(type: String, commentId: String, reason: String)

    suspend fun getComments(page: Int, type: String, contentId: String): ContentPlatformCommentList

    /**
     * Matches putComment plus parentId, an Int like the commentId that getCommentReplies takes.
     */
    suspend fun putCommentReply(
        type: String,
        contentId: String,
        text: String,
        parentId: Int,
        tagUserId: Int?,
        tagChannelId: Int?,
    )

    suspend fun getCommentCount(type: String, contentId: String): Int

    suspend fun setConceptBookReport(bookId: String, options: HashMap<String, String>)

    suspend fun setSnsLog(id: Int)

    suspend fun putConceptBookLike(bookId: String): Boolean

    suspend fun subscribeChannel(channelId: Int): Boolean

    /**
     * sourceId is an Int here, while setContentWatchReport and postContentView take the source id
     * as a String.
     */
    suspend fun sendContentLog(
        sourceType: String,
        sourceId: Int,
        fromScreen: String,
        options: HashMap<String, String>,
    )

    suspend fun setVideoContentReport(videoId: String, options: HashMap<String, String>)

    suspend fun putConceptBookScrap(bookId: String): Boolean

    suspend fun putVideoLike(videoId: String): Boolean

    suspend fun conceptFeedback(conceptId: String, options: HashMap<String, String>)

    suspend fun putVideoWatch(videoId: String, fromScreen: String, options: HashMap<String, String>)

    suspend fun putVideoScrap(videoId: String): Boolean

    suspend fun putConceptBookWatch(bookId: String, fromScreen: String, options: HashMap<String, String>)

    suspend fun postContentView(source: String, sourceId: String, body: HashMap<String, String>)
}
