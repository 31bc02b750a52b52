/*
 * Supplies one post's comment feed to Android Paging. The first page is built around the post
 * itself. A null key triggers loadInitial, which calls the caller-supplied loadPost lambda and
 * fetches the first comment page by post id. It then puts the post first, followed by an
 * accepted-solution row, the comments, an empty marker and an optional recommendation row. Later
 * loads fetch by the server's string page keys, and a null next key ends paging. The assisted
 * factory lets the caller pass loadPost while the API and config repository are injected.
 */
package com.tortario.qanda.data.community.repository

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.qanda.data.community.model.mapToDomain
import com.tortario.qanda.data.community.source.remote.CommunityCommentApi
import com.tortario.qanda.data.qna.model.QnaConfigDto
import com.tortario.qanda.domain.community.model.AcceptedComment
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.EmptyContent
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.RecommendQna
import com.tortario.qanda.domain.qna.model.QnaConfig
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.await
import timber.log.Timber

class CommunityCommentPagingSource @AssistedInject constructor(
    private val commentApi: CommunityCommentApi,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    @Assisted private val loadPost: suspend () -> Post
) : PagingSource<String, Content>() {

    @AssistedFactory
    interface Factory {
        fun create(loadPost: suspend () -> Post): CommunityCommentPagingSource
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Content> {
        // A null key means the first load or a refresh, since getRefreshKey always returns null.
        val pageKey = params.key ?: return loadInitial()

        return try {
            val dto = commentApi.getCommentList(pageKey).await()
            LoadResult.Page(
                data = dto.comments.mapToDomain(),
                prevKey = dto.previousPage,
                nextKey = dto.nextPage
            )
        } catch (e: Throwable) {
            // Any failure becomes an error result for Paging to report rather than an exception.
            LoadResult.Error(e)
        }
    }

    private fun buildShareLink(imageKey: String?): String {
        // A missing or malformed qnaConfig is logged and yields null, so the link parameter is
        // left out.
        val qnaStudentPageUrl = remoteConfigsRepository.getString("qnaConfig")
            .runCatching {
                val dto = Json.decodeFromString<QnaConfigDto>(this)
                QnaConfig(dto.qnaStudentPageUrl).qnaStudentPageUrl
            }
            .onFailure { Timber.d(it) }
            .getOrNull()
        return Uri.parse("qandadir://qna/home").buildUpon().apply {
            // Both values are needed. For imageKey "k" and page URL U, the deep link gets
            // link=U?sourceType=COMMUNITY&imageKey=k, and appendQueryParameter encodes that value.
            if (!imageKey.isNullOrBlank() && qnaStudentPageUrl != null) {
                appendQueryParameter(
                    "link",
                    "$qnaStudentPageUrl?sourceType=COMMUNITY&imageKey=$imageKey"
                )
            }
        }.build().toString()
    }

    private suspend fun loadInitial(): LoadResult<String, Content> {
        return try {
            val post = loadPost()
            val dto = commentApi.getComments(post.id, false).await()

            // The config number is truncated to Int, so 2.9 becomes 2, and 0 or less suppresses
            // the recommendation row.
            val recommendedQuestionCnt = remoteConfigsRepository.getDouble().toInt()
            val contents = mutableListOf<Content>().apply {
                add(post)
                post.acceptedSolution?.let { add(AcceptedComment(it)) }
                if (dto.comments.isNotEmpty()) {
                    addAll(dto.comments.mapToDomain())
                }

                // The empty marker is added only when there are no comments and no accepted
                // solution.
                if (dto.comments.isEmpty() && post.acceptedSolution == null) {
                    add(EmptyContent(0))
                }

                // A null accepting flag counts as false.
                if (recommendedQuestionCnt > 0 && post.accepting == true) {
                    add(
                        RecommendQna(
                            recommendedQuestionCnt,
                            buildShareLink(post.images?.firstOrNull()?.imageKey)
                        )
                    )
                }
            }
            LoadResult.Page(
                data = contents,
                prevKey = dto.previousPage,
                nextKey = dto.nextPage
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }


    override fun getRefreshKey(
        state: PagingState<String, Content>
    ): String? {
        // Returning null makes every refresh restart at loadInitial, which reloads the post as
        // well as its first comments.
        return null
    }
}
