/*
 * A Paging source that serves the community post list, keyed by the server's page keys. A null key
 * triggers the first load. It marks the view model as loading, fetches the first posts alongside
 * notice and popular-category data, then puts header rows ahead of the posts. Any other key
 * fetches just that page. Both paths pass the result through the in-house use case for ad
 * insertion when it is enabled. The first-load status is reported to the view model.
 */
package com.tortario.community.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.community.model.Post
import com.tortario.community.model.PostItem
import com.tortario.community.usecase.InHouseUseCase
import com.tortario.community.viewModel.MainCommunityViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import wv.LoadState
import wv.PostPage
import xv.PostRepository

class PostPagingSource(
    private val postRepo: PostRepository,
    private val viewModel: MainCommunityViewModel,
    private val withHeaders : Boolean = true,
    private val categoryFilters: List<String>? = null,
    private val levelFilters: List<String>? = null,
    private val searchQuery: String? = null,
    private val categoryIds: List<Int>? = null,
    private val pageSize: Int? = null,
    private val answered: Boolean? = null,
    private val sortOrder: String? = null,
    private val period: String? = null,
    private val writerType: String? = null,
    private val inHouseUseCase: InHouseUseCase,
) : PagingSource<String, PostItem>() {

  override suspend fun load(params: LoadParams<String>): LoadResult<String, PostItem> {
    val nextPage: String? = params.key

    // A failure in loadInitial, including any of its concurrent fetches, lands here as well.
    try {
      if (nextPage == null)
        return loadInitial()

      val posts = postRepo.getPosts(nextPage)
      val postItem = posts.posts.toPostItems()
      val postArr = if (inHouseUseCase.isInsertEnabled()) {
        inHouseUseCase.insertAds(postItem, false)
      } else {
        postItem
      }

      return LoadResult.Page(
        data = postArr,
        prevKey = posts.prevKey,
        nextKey = posts.nextKey
      )
    } catch (e: Exception) {
      // 첫 페이지 로딩 실패만 화면 상태에 반영
      if (nextPage == null)
        viewModel.updateStatus(LoadState.Error(e))
      return LoadResult.Error(e)
    }
  }

  // 서버의 응답을 PostItem 으로 파싱
  private fun List<Post>.toPostItems(): List<PostItem> =
    this.map {
      // View type 2 marks a post row, apart from the header rows that use 0 and 1.
      PostItem(it.id, 2, it)
    }

  // ViewType 이 헤더인 경우 생성
  private fun createHeaderItems(): List<PostItem> {
    val items: MutableList<PostItem> = mutableListOf()

    if (!withHeaders) return items

    // This runs after the notice fetch has been awaited, so it sees whatever noticeData that fetch
    // left.
    if (viewModel.noticeData.value != null)
      items.add(PostItem("notice", 0))
    // The interest header is always added when headers are on, even with no notice.
    items.add(PostItem("myInterest", 1))


    return items
  }

  private suspend fun loadInitial(): LoadResult.Page<String, PostItem> {
    viewModel.updateStatus(LoadState.Loading)
    var posts: PostPage? = null
    // 1. 포스팅 로딩
    coroutineScope {
      // With headers, the topic ids come from the view model and the categoryIds argument is
      // ignored.
      val topicIds = if (withHeaders) {
        viewModel.fetchTopicIds()
      } else {
        categoryIds
      }

      val defferPost = async {
        postRepo.getPostsFiltered(
          categoryFilters = categoryFilters,
          levelFilters = levelFilters,
          searchQuery = searchQuery,
          categoryIds = topicIds,
          size = pageSize,
          answered = answered,
          sortOrder = sortOrder,
          period = period,
          writerType = writerType
        )
      }

      // These two fetches return Unit, or Unit when headers are off; only their side effects on
      // the view model matter.
      val defferWrite = async {
        if (withHeaders) viewModel.fetchNotice()
      }
      val defferCategory = async {
        if (withHeaders) viewModel.fetchPopularCategory()
      }
      // If any of the three fails, coroutineScope cancels the rest and rethrows, so load returns
      // an Error and sets the error status.
      val (postResult, writeResult, categoryResult) = awaitAll(
        defferPost,
        defferWrite,
        defferCategory
      )
      // awaitAll over mixed types yields List<Any?>, so the post result needs a cast.
      val page = postResult as PostPage
      posts = page
      // A missing position is reported as -1.
      viewModel.updatePosition(page.position ?: -1)
    }

    // posts is a var captured by the lambda, so the compiler cannot smart-cast it after the block.
    val page = requireNotNull(posts)

    val postsList = mutableListOf<PostItem>()
    // 2. 헤더 생성
    postsList += createHeaderItems()
    // 3. 포스팅
    postsList += page.posts.toPostItems()

    viewModel.updateStatus(LoadState.NotLoading())

    val postArr = postsList.toList()

    // The true flag marks the first page, while later pages pass false.
    val insertedPostArr = if (inHouseUseCase.isInsertEnabled()) {
      inHouseUseCase.insertAds(postArr, true)
    } else {
      postArr
    }

    return LoadResult.Page(
      data = insertedPostArr,
      prevKey = page.prevKey,
      nextKey = page.nextKey
    )
  }

  /**
   * Returning null makes every refresh restart from loadInitial, not from the current position.
   */
  override fun getRefreshKey(state: PagingState<String, PostItem>): String? {
    return null
  }
}
