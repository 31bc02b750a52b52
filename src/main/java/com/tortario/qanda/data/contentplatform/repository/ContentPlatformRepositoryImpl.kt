/*
 * Implements the content-platform repository as a thin suspend layer over the injected Retrofit
 * service interfaces. Each method builds its arguments, makes one call and awaits it with
 * retrofit2's await. A failed or unsuccessful call therefore reaches the coroutine caller as an
 * exception, and a successful one returns its decoded body. Several methods write a from_screen
 * entry into the caller's options map before sending, so that map is changed in place. Comment
 * methods choose a video or book endpoint from a type string, and setContentWatchReport and
 * sendContentLog accept only three source types.
 */
package com.tortario.qanda.data.contentplatform.repository

import com.tortario.qanda.data.contentplatform.source.remote.ContentPlatformRestApi
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchPopular
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchResult
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannelPopularContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformScrapChannelList
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository

import logging.Logger

import javax.inject.Inject
import retrofit2.await

class ContentPlatformRepositoryImpl @Inject constructor(
    private val conceptRestApi: ContentPlatformRestApi.ConceptRestApi,
    private val contentRestApi: ContentPlatformRestApi.ContentRestApi,
    private val videoRestApi: ContentPlatformRestApi.VideoRestApi,
    private val conceptBookRestApi: ContentPlatformRestApi.ConceptBookRestApi,
    private val channelRestApi: ContentPlatformRestApi.ChannelRestApi,
    private val logRestApi: ContentPlatformRestApi.LogRestApi,
    private val commentRestApi: ContentPlatformRestApi.CommentRestApi,
    private val seriesRestApi: ContentPlatformRestApi.SeriesRestApi,
) : ContentPlatformRepository {
    override suspend fun getKiriVideoContent(
        problemId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ): ContentPlatformKiriVideoContent {
        // Writes into the caller's map, not a copy, so the entry stays in that map afterwards and
        // replaces any from_screen already there; e.g. options {page=1} with fromScreen "home" is
        // sent as {page=1, from_screen=home}.
        options["from_screen"] = fromScreen
        return videoRestApi.getVideoContent(problemId, options).await()
    }

    override suspend fun getKiriBookContent(
        problemId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ): ContentPlatformKiriBookContent {
        // Same in-place from_screen insertion as getKiriVideoContent, then the whole map goes to
        // the concept-book call as its options argument.
        options["from_screen"] = fromScreen
        return conceptBookRestApi.getConceptBookContent(
            problemId,
            options
        ).await()
    }

    /**
     * Returns the decoded list as it comes; no filtering or ordering is applied here.
     */
    override suspend fun getRelatedKiriVideoContents(problemId: String): List<ContentPlatformKiriVideoContent> {
        return videoRestApi.getRelatedVideoContents(problemId).await()
    }

    override suspend fun getRelatedKiriBookContents(problemId: String): List<ContentPlatformKiriBookContent> {
        return conceptBookRestApi.getRelatedConceptBookContents(problemId).await()
    }

    override suspend fun getContents(
        problemId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ): ContentPlatformContents {
        // Contents fetched here are always formula notes.
        val sourceType = "formula_note"
        if (sourceType != "formula_note" && sourceType != "external_video" && sourceType != "external_concept_book") throw Throwable(
            "sourceType invalid"
        )
        // The caller's map gains from_screen here, just as in the other fetches that take
        // fromScreen.
        options["from_screen"] = fromScreen
        return contentRestApi.getContent(
            sourceType,
            problemId,
            options
        ).await()
    }

    override suspend fun getKiriVideoLicense(videoId: String): ContentPlatformKiriVideoLicense {
        return videoRestApi.getVideoLicense(videoId).await()
    }

    override suspend fun getPopularConcepts(): List<ConceptSearchPopular> {
        return contentRestApi.getPopularContents().await()
    }

    override suspend fun search(query: String): ConceptSearchResult {
        return conceptRestApi.search(query).await()
    }

    override suspend fun setContentWatchReport(
        sourceType: String,
        sourceId: String,
        options: HashMap<String, String>,
    ) {
        // Only formula_note, external_video or external_concept_book pass; any other value,
        // including an empty string, throws a plain Throwable (not an Exception) before any
        // request is made.
        if (sourceType != "formula_note" && sourceType != "external_video" && sourceType != "external_concept_book") throw Throwable(
            "sourceType invalid"
        )
        // The response is awaited but not returned; the caller only learns of success or the
        // thrown failure.
        contentRestApi.contentsReport(sourceType, sourceId, options).await()
    }

    /**
     * Passes the literal 2 as the last argument, as getConceptList and getConceptVideoList below
     * also do.
     */
    override suspend fun getConceptById(conceptId: String) =
        conceptRestApi.getConceptById(conceptId, 2).await()

    override suspend fun getConceptList(
        conceptTitle: String,
        page: Int?,
        size: Int,
    ) = conceptRestApi.getConceptBookList(conceptTitle, page, size, 2).await()

    override suspend fun getConceptVideoList(
        conceptTitle: String,
        page: Int?,
        size: Int,
    ) = conceptRestApi.getConceptVideoList(conceptTitle, page, size, 2).await()

    override suspend fun getContentPlatformChannel(
        channelId: Int,
        fromScreen: String,
        options: HashMap<String, String>,
    ): ContentPlatformChannel {
        // In-place from_screen insertion into the caller's options, as in the other fetches that
        // take fromScreen.
        options["from_screen"] = fromScreen
        return channelRestApi.getChannel(channelId, options).await()
    }

    /**
     * Sends page and size with a fixed 10 between them; a null page is forwarded unchanged.
     */
    override suspend fun getChannelVideoList(
        channelId: Int,
        page: Int?,
        size: Int,
    ) = channelRestApi.getChannelVideoList(channelId, page, 10, size).await()

    /**
     * Same argument layout as getChannelVideoList, including the fixed 10.
     */
    override suspend fun getChannelBookList(
        channelId: Int,
        page: Int?,
        size: Int,
    ) = channelRestApi.getChannelBookList(channelId, page, 10, size).await()

    override suspend fun getChannelPopularContents(channelId: Int): ContentPlatformChannelPopularContents {
        return channelRestApi.getChannelPopularContents(channelId).await()
    }

    /**
     * Awaited so the call has completed before this returns; nothing from the response is passed
     * back.
     */
    override suspend fun sendWebsiteLog(id: Int) {
        logRestApi.setWebsiteLog(id).await()
    }

    override suspend fun setVideoIndexLog(id: Int) {
        logRestApi.setVideoIndexLog(id).await()
    }

    override suspend fun getScrapChannelList(page: Int) : ContentPlatformScrapChannelList {
        return logRestApi.getScrapChannel(page).await()
    }

    /**
     * Reaches the same endpoint as ScrapPagingContentsRepositoryImpl.getScrapSeriesCount.
     */
    override suspend fun getScrapSeriesCount(): Int {
        return logRestApi.getSeriesScrapCount().await()
    }

    override suspend fun getScrapChannelCount(): Int {
        return logRestApi.getScrapChannelCount().await()
    }

    override suspend fun getConceptBookScrapCount(): Int {
        return logRestApi.getConceptBookScrapCount().await()
    }

    override suspend fun getVideoScrapCount(): Int {
        return logRestApi.getVideoScrapCount().await()
    }

    /**
     * Any type other than exactly "video", including "book", an empty string or "Video", selects
     * the book endpoint; the chosen call is awaited once after the branch.
     */
    override suspend fun getCommentReplies(
        commentId: Int,
        type: String,
        contentId: String,
    ) = (if (type == "video") commentRestApi.getVideoCommentReply(contentId, commentId)
    else commentRestApi.getBookCommentReply(contentId, commentId)).await()

    override suspend fun putComment(
        type: String,
        contentId: String,
        text: String,
        tagUserId: Int?,
        tagChannelId: Int?,
    ) {
        // The body carries text plus at most one tag: when both tagUserId and tagChannelId are set
        // only tag_user is sent, and when both are null neither key appears. E.g. text "hi",
        // tagUserId 5, tagChannelId 9 gives {text=hi, tag_user=5}.
        val options = HashMap<String, String>()
        options["text"] = text
        if (tagUserId != null) {
            options["tag_user"] = tagUserId.toString()
        } else if (tagChannelId != null) {
            options["tag_channel"] = tagChannelId.toString()
        }
        // Same rule as getCommentReplies: only "video" picks the video endpoint, every other type
        // goes to books.
        if (type == "video") {
            commentRestApi.putVideoComments(contentId, options).await()
        } else {
            commentRestApi.putBookComments(contentId, options).await()
        }
    }

    /**
     * Takes no content id, only the comment id, and routes by the same video-or-else-book rule.
     */
    override suspend fun deleteComment(type: String, commentId: String) {
        if (type == "video") {
            commentRestApi.postVideoCommentDelete(commentId).await()
        } else {
            commentRestApi.postBookCommentDelete(commentId).await()
        }
    }

    override suspend fun modifyComment(type: String, commentId: String, text: String) {
        // The edit body holds only the new text.
        val body = hashMapOf("text" to text)
        if (type == "video") commentRestApi.putVideoCommentsModify(commentId, body).await()
        else commentRestApi.putBookCommentsModify(commentId, body).await()
    }

    /**
     * Returns the Boolean decoded from the like endpoint; this method does not interpret it.
     */
    override suspend fun putCommentLike(type: String, commentId: String): Boolean {
        if (type == "video") {
            return commentRestApi.putVideoCommentLike(commentId).await()
        }
        return commentRestApi.putBookCommentLike(commentId).await()
    }

    override suspend fun reportComment(
        type: String,
        commentId: String,
        reason: String,
    ) {
        if (type == "video") {
            // The reason is sent as a single-key map; the same shape is used for both branches.
            commentRestApi.putVideoCommentReport(commentId, hashMapOf("reason" to reason)).await()
        } else {
            commentRestApi.putBookCommentReport(commentId, hashMapOf("reason" to reason)).await()
        }
    }

    /**
     * Same routing as getCommentReplies; page is passed straight through.
     */
    override suspend fun getComments(
        page: Int,
        type: String,
        contentId: String,
    ) = (if (type == "video") commentRestApi.getVideoComments(contentId, page)
    else commentRestApi.getBookComments(contentId, page)).await()

    override suspend fun putCommentReply(
        type: String,
        contentId: String,
        text: String,
        parentId: Int,
        tagUserId: Int?,
        tagChannelId: Int?,
    ) {
        // Builds the same text and tag body as putComment plus a parent key, and sends it to the
        // same put endpoints, so a reply differs from a top-level comment only by that key; e.g.
        // parentId 42 adds parent=42.
        val options = hashMapOf("text" to text)
        if (tagUserId != null) {
            options["tag_user"] = tagUserId.toString()
        } else if (tagChannelId != null) {
            options["tag_channel"] = tagChannelId.toString()
        }
        options["parent"] = parentId.toString()
        // Logs the whole body, including the comment text, before sending.
        Logger.log("body = $options")
        if (type == "video") {
            commentRestApi.putVideoComments(contentId, options).await()
        } else {
            commentRestApi.putBookComments(contentId, options).await()
        }
    }

    /**
     * Returns the count decoded from whichever endpoint the type selects.
     */
    override suspend fun getCommentCount(type: String, contentId: String): Int {
        if (type == "video") {
            return commentRestApi.getVideoCommentCount(contentId).await()
        }
        return commentRestApi.getBookCommentCount(contentId).await()
    }

    override suspend fun setConceptBookReport(bookId: String, options: HashMap<String, String>) {
        conceptBookRestApi.setConceptBookReport(bookId, options).await()
    }

    override suspend fun setSnsLog(id: Int) {
        logRestApi.setSnsLog(id).await()
    }

    override suspend fun putConceptBookLike(bookId: String): Boolean {
        return conceptBookRestApi.putConceptBookLike(bookId).await()
    }

    override suspend fun subscribeChannel(channelId: Int): Boolean {
        return channelRestApi.subscribeChannel(channelId).await()
    }

    override suspend fun sendContentLog(
        sourceType: String,
        sourceId: Int,
        fromScreen: String,
        options: HashMap<String, String>,
    ) {
        // Same three-value check as setContentWatchReport; it runs before from_screen is added, so
        // a rejected call leaves options untouched.
        if (sourceType != "formula_note" && sourceType != "external_video" && sourceType != "external_concept_book") throw Throwable(
            "sourceType invalid"
        )
        options["from_screen"] = fromScreen
        // The response is awaited only for completion; nothing is returned.
        contentRestApi.getContentLog(sourceType, sourceId, options).await()
    }

    /**
     * Options go through unchanged; no from_screen is added here.
     */
    override suspend fun setVideoContentReport(videoId: String, options: HashMap<String, String>) {
        videoRestApi.setVideoContentReport(videoId, options).await()
    }

    override suspend fun putConceptBookScrap(bookId: String): Boolean {
        return conceptBookRestApi.putConceptBookScrap(bookId).await()
    }

    override suspend fun putVideoLike(videoId: String): Boolean {
        return videoRestApi.putVideoLike(videoId).await()
    }

    override suspend fun conceptFeedback(conceptId: String, options: HashMap<String, String>) {
        conceptRestApi.conceptFeedback(conceptId, options).await()
    }

    override suspend fun putVideoWatch(
        videoId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ) {
        // Writes from_screen into the caller's map before sending, so the map keeps the entry
        // after the call.
        options["from_screen"] = fromScreen
        videoRestApi.putVideoWatch(videoId, options).await()
    }

    override suspend fun putVideoScrap(videoId: String): Boolean {
        return videoRestApi.putVideoScrap(videoId).await()
    }

    override suspend fun putConceptBookWatch(
        bookId: String,
        fromScreen: String,
        options: HashMap<String, String>,
    ) {
        // Same in-place from_screen insertion as putVideoWatch, sent to the concept-book watch
        // call.
        options["from_screen"] = fromScreen
        conceptBookRestApi.putConceptBookWatch(bookId, options).await()
    }

    /**
     * Calls the same contentsReport endpoint as setContentWatchReport but skips the source type
     * check, so any source string is forwarded; body is sent unchanged with no from_screen added.
     */
    override suspend fun postContentView(source: String, sourceId: String, body: HashMap<String, String>) {
        contentRestApi.contentsReport(source, sourceId, body).await()
    }
}
