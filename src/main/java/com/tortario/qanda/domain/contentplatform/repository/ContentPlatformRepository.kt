package com.tortario.qanda.domain.contentplatform.repository

import com.tortario.qanda.domain.contentplatform.model.ConceptSearchPopular
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchResult
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannelPopularContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformScrapChannelList

/**
 * Every member suspends, so calls must come from a coroutine; channel calls take an Int index
 * while most content calls take a String idx.
 */
interface ContentPlatformRepository {
    suspend fun fetchChannelInfo(
        channelIdx: Int,
        contentType: String,
        queryParams: HashMap<String, String>
    ): ContentPlatformChannel

    /**
     * The result is untyped and nullable, so callers must null-check and cast it before use.
     */
    suspend fun fetchChannelContents(channelIdx: Int, contentType: String, sort: String): Any?

    suspend fun fetchMyChannelContents(channelIdx: Int, contentType: String, sort: String): Any?

    suspend fun isScrappedChannel(channelIdx: Int): Boolean

    suspend fun getContentCounts(contentType: String, idx: String): Int

    // The last two arguments are optional and default to null.
    suspend fun reportContentView(
        idx: String,
        tsid: String,
        sessionId: String,
        tsTime: Int,
        playTime: Int? = null,
        totalTime: Int? = null
    )

    /**
     * Unlike reportContentView, there is no tsTime, and playTime and totalTime have no defaults,
     * so both must be passed even when null.
     */
    suspend fun reportVideoView(
        idx: String,
        tsid: String,
        sessionId: String,
        playTime: Int?,
        totalTime: Int?
    )

    /**
     * Reports a piece of content (source type and id) with the body's fields, e.g. its reason.
     */
    suspend fun postContentView(source: String, sourceId: String, body: HashMap<String, String>)

    suspend fun fetchContents(
        contentType: String,
        idx: String,
        queryParams: HashMap<String, String>
    ): ContentPlatformContents

    suspend fun fetchVideoContents(
        contentType: String,
        idx: String,
        queryParams: HashMap<String, String>
    ): ContentPlatformKiriVideoContent

    suspend fun fetchVideoContentList(idx: String): List<ContentPlatformKiriVideoContent>

    suspend fun fetchVideoLicense(idx: String): ContentPlatformKiriVideoLicense

    suspend fun fetchBookContents(
        contentType: String,
        idx: String,
        queryParams: HashMap<String, String>
    ): ContentPlatformKiriBookContent

    suspend fun fetchBookContentList(idx: String): List<ContentPlatformKiriBookContent>

    suspend fun fetchContentDetail(idx: String): Any?

    suspend fun scrapContent(contentType: String, contentIdx: String)

    /**
     * Unlike scrapContent, unscrapping also takes an event string.
     */
    suspend fun unScrapContent(contentType: String, contentIdx: String, event: String)

    suspend fun isContentScrapped(contentType: String, contentIdx: String): Boolean

    suspend fun isVideoContentScrapped(idx: String): Boolean

    suspend fun isBookContentScrapped(idx: String): Boolean

    suspend fun isContentsScrapped(idx: String): Boolean

    suspend fun isVideoLiked(idx: String): Boolean

    /**
     * contentIdx is an Int here, while the fetch and scrap calls take a String index.
     */
    suspend fun sendContentLog(
        contentType: String,
        contentIdx: Int,
        event: String,
        queryParams: HashMap<String, String>
    )

    suspend fun getPopularContents(channelIdx: Int): ContentPlatformChannelPopularContents

    suspend fun fetchScrapChannel(page: Int): ContentPlatformScrapChannelList

    suspend fun scrapChannel(channelIdx: Int)

    suspend fun unScrapChannel(channelIdx: Int)

    suspend fun getScrapCount(): Int

    /**
     * The page may be null, and the paging results are untyped like the other Any? fetches.
     */
    suspend fun fetchCategoryContentsForPagingSource(
        contentType: String,
        page: Int?,
        pageSize: Int
    ): Any?

    suspend fun searchContentsForPagingSource(
        searchQ: String,
        page: Int?,
        pageSize: Int
    ): Any?

    suspend fun fetchChannelContentsForPagingSource(
        channelIdx: Int,
        page: Int?,
        pageSize: Int
    ): Any?

    suspend fun fetchScrapContentsForPagingSource(
        contentType: Int,
        page: Int?,
        pageSize: Int
    ): Any?

    suspend fun deleteChannel(channelIdx: Int)

    suspend fun searchPopularConcept(
    ): List<ConceptSearchPopular>

    suspend fun searchConcept(searchQ: String): ConceptSearchResult

    /**
     * Log maps must be a HashMap; a read-only Map will not compile here.
     */
    suspend fun logEvent(key: String, log: HashMap<String, String>)

    suspend fun logChannelEvent(key: String, log: HashMap<String, String>)

    suspend fun logSearchEvent(key: String, log: HashMap<String, String>)

    suspend fun logVideoEvent(key: String, idx: String, log: HashMap<String, String>)

    suspend fun logBookEvent(key: String, idx: String, log: HashMap<String, String>)

    suspend fun logContentsEvent(key: String, idx: String, log: HashMap<String, String>)
}
