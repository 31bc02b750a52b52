/*
 * Pages community posts for Paging 3, keyed by string page tokens that the server returns. The
 * first load, with no key, runs up to three requests concurrently: the filtered post query, the
 * notice list when includeNotice is set, and the caller's own profile when includeProfile is set.
 * It then builds one page of a notice card, a level-progress card and either the posts or an
 * empty-state item with a server error code. Later loads pass only the key to getPosts. Both paths
 * send their list through insertAd, with true marking the first page, and onCount fires only on
 * the first load.
 */
package com.tortario.qanda.data.community.repository

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.qanda.core.coroutines.awaitTriple
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.data.community.model.CommunityNetworkError
import com.tortario.qanda.data.community.model.PostListDto
import com.tortario.qanda.data.community.model.SearchOrder
import com.tortario.qanda.data.community.model.mapToDomain
import com.tortario.qanda.data.community.model.toCommunityProfile
import com.tortario.qanda.data.community.source.remote.CommunityPostApi
import com.tortario.qanda.data.community.source.remote.CommunityProfileApi
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.EmptyContent
import com.tortario.qanda.domain.community.model.LevelProgress
import com.tortario.qanda.domain.community.model.NoticeList
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import retrofit2.HttpException
import retrofit2.await

class CommunityPostPagingSource @AssistedInject constructor(
    private val postApi: CommunityPostApi,
    private val communityProfileApi: CommunityProfileApi,
    // Params
    @Assisted private val params: PostParams,
    @Assisted("includeNotice") private val includeNotice: Boolean,
    @Assisted("includeProfile") private val includeProfile: Boolean,
    @Assisted private val insertAd: (List<Content>, Boolean) -> List<Content>,
    @Assisted private val onCount: (Int) -> Unit
) : PagingSource<String, Content>() {

    /**
     * Filters used only by the first request; a null field is passed to the API as null.
     */
    data class PostParams(
        val subjectIds: List<String>? = null,
        val topicIds: List<String>? = null,
        val hashTag: String? = null,
        val grades: List<Int>? = null,
        val authorId: Int? = null,
        val liked: Boolean? = null,
        val origin: String? = null,
        val search: String? = null,
        val orderBy: SearchOrder? = null,
        val popular: Boolean? = null,
        val accepting: Boolean? = null
    )

    @AssistedFactory
    interface Factory {
        fun create(
            postParams: PostParams,
            @Assisted("includeNotice") includeNotice: Boolean,
            @Assisted("includeProfile") includeProfile: Boolean,
            insertAd: (List<Content>, Boolean) -> List<Content>,
            onCount: (Int) -> Unit
        ): CommunityPostPagingSource
    }

    /**
     * Returning null makes every refresh start over from loadInitial instead of near the current
     * position.
     */
    override fun getRefreshKey(state: PagingState<String, Content>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Content> {
        return runCatching {
            // A null key marks the first load; this return leaves load with loadInitial's result,
            // which wraps its own errors.
            val skip = params.key ?: return loadInitial()

            postApi.getPosts(skip).await().let {
                // Data, prevKey and nextKey come straight from the server response, and a null
                // nextKey ends paging.
                LoadResult.Page(
                    data = insertAd(it.posts.mapToDomain(), false),
                    prevKey = it.previousPage,
                    nextKey = it.nextPage
                )
            }
        }.getOrElse {
            LoadResult.Error(it)
        }
    }

    private suspend fun loadInitial(): LoadResult<String, Content> {
        return runCatching {
            // Set inside the post request's catch block and read only after all three results are
            // awaited.
            var networkError: CommunityNetworkError? = null

            coroutineScope {
                val defaultDispatcher = SupervisorJob()

                val postList = async(defaultDispatcher) {
                    // Only HttpException is caught here; the post request then yields an empty
                    // list so that notices and profile can still be shown.
                    try {
                        postApi.getPosts(
                            subjectIds = params.subjectIds,
                            topicIds = params.topicIds,
                            hashtag = params.hashTag,
                            grade = params.grades,
                            authorId = params.authorId,
                            liked = params.liked,
                            null,
                            origin = params.origin,
                            search = params.search,
                            orderBy = params.orderBy?.let { order ->
                                when (order) {
                                    // Maps the order enum to the API's query string values.
                                    SearchOrder.RECENTLY -> "most_recent"
                                    SearchOrder.SCORE -> "score"
                                }
                            },
                            popular = params.popular,
                            accepting = params.accepting
                        ).await()
                    } catch (exc: HttpException) {
                        Timber.e(exc)

                        // The error body is decoded only when its length is positive, so an
                        // unknown length of -1, an empty body, a missing response or invalid JSON
                        // all leave networkError null.
                        networkError = runCatching {
                            exc
                                .response()
                                ?.errorBody()
                                ?.let { body ->
                                    if (body.contentLength() > 0L) {
                                        body
                                            .string()
                                            .let { defaultJson.decodeFromString<CommunityNetworkError>(it) }
                                    } else {
                                        null
                                    }
                                }
                        }.getOrNull()

                        PostListDto(posts = emptyList())
                    }
                }

                // Unlike the post request, errors from the notice and profile requests are not
                // caught inside these blocks.
                val noticeList = async(defaultDispatcher) {
                    if (!includeNotice) return@async null
                    NoticeList(postApi.getNoticeList().await().notices.mapToDomain())
                }

                val profile = async(defaultDispatcher) {
                    if (!includeProfile) return@async null
                    communityProfileApi.getProfile("me").await().toCommunityProfile()
                }

                awaitTriple(postList, noticeList, profile)
            }.let { (postListDto, noticeList, profile) ->
                onCount(postListDto.totalCount ?: -1)

                val list = mutableListOf<Content>()

                when {
                    // The notice card is added only when the notice list is present and has at
                    // least one notice.
                    noticeList != null && noticeList.notices.isNotEmpty() -> {
                        list.add(noticeList)
                    }
                }

                when {
                    profile != null -> {
                        // The level-progress card follows the notices and comes before the posts.
                        list.add(LevelProgress(profile))
                    }
                }

                // post list
                val capturedError = networkError
                // A decoded error takes priority over an empty result. For example, an error body
                // without a code gives EmptyContent(0), the same item as a successful empty list.
                when {
                    capturedError != null -> {
                        list.add(EmptyContent(capturedError.error?.code ?: 0))
                    }
                    postListDto.posts.isEmpty() -> {
                        list.add(EmptyContent(0))
                    }
                    else -> {
                        list.addAll(postListDto.posts.mapToDomain())
                    }
                }

                LoadResult.Page(
                    data = insertAd(list, true),
                    prevKey = postListDto.previousPage,
                    nextKey = postListDto.nextPage
                )
            }
        }.getOrElse {
            LoadResult.Error(it)
        }
    }
}
