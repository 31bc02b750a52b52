/*
 * Supplies a Paging 3 list of teacher items for one fixed query, awaiting RxJava Singles from the
 * repository. A missing key loads page 1, which for the Vietnamese locale is zipped with a banner
 * request so a banner can lead the list. Each path returns the next page number with the items,
 * and an empty item list ends paging.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.locale.model.AppLocale
import da0.TeacherContentItem
import da0.TeacherContentPagingQuery
import io.reactivex.rxjava3.core.Single
import java.net.HttpURLConnection
import java.util.Optional
import kotlinx.coroutines.rx3.await
import pl0.r_2
import s80.SearchTeachersResponse
import s80.TeacherBanner
import t80.TeacherRepository

class TeacherContentPagingDataSource(
    private val teacherRepository: TeacherRepository,
    private val teacherContentPagingQuery: TeacherContentPagingQuery
) : PagingSource<Int, TeacherContentItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TeacherContentItem> {
        return try {
            // A null key means initial load or refresh; later keys are the nextPage values
            // returned by earlier pages.
            val (nextKey, list) = if (params.key == null) loadFirstPage().await() else loadPage(params.key!!).await()
            // prevKey is always null, so the list only grows forward. A Vietnamese first page with
            // a banner and zero teachers is not empty, so its nextPage is still followed.
            LoadResult.Page(list, null, if (list.isEmpty()) null else nextKey)
        } catch (e: Throwable) {
            // Any failure, including an unexpected banner status, becomes an error result instead
            // of propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh load with a null key, restarting from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, TeacherContentItem>): Int? {
        return null
    }

    val locale: String get() = teacherContentPagingQuery.locale
    val searchKeyword: String get() = teacherContentPagingQuery.searchKeyword
    val category: String get() =  teacherContentPagingQuery.category

    fun loadFirstPage(): Single<Pair<Int, List<TeacherContentItem>>> {
        // 베트남의 경우 배너를 함께 보여준다
        return if (locale == AppLocale.VIETNAM.locale) {
            // zip waits for both requests, and if either fails the whole first page fails.
            Single.zip(
                teacherRepository.getTeacherBanner().map { it.toBannerOptional() },
                teacherRepository.searchTeachers(searchKeyword, category, 1),
                ::combineBannerAndTeachers
            )
        } else {
            teacherRepository.searchTeachers(searchKeyword, category, 1)
                .flatMap { it.toTeacherPage() }
        }
    }

    fun loadPage(index: Int): Single<Pair<Int, List<TeacherContentItem>>> =
        teacherRepository.searchTeachers(searchKeyword, category, index)
            .flatMap { it.toRecommendPage() }

    companion object {

        /**
         * For 200, a() must be non-null and is wrapped. For 204, the Optional is empty and no
         * banner is shown. Any other value of b() throws.
         */
        private fun r_2<TeacherBanner>.toBannerOptional(): Optional<TeacherBanner> =
            when (b()) {
                HttpURLConnection.HTTP_OK -> {
                    Optional.of(
                        requireNotNull(a())
                    )
                }
                HttpURLConnection.HTTP_NO_CONTENT -> Optional.empty<TeacherBanner>()
                else -> throw IllegalStateException(
                    "Unsupported Http status code: ${b()}"
                )
            }

        private fun combineBannerAndTeachers(
            banner: Optional<TeacherBanner>,
            page: SearchTeachersResponse
        ): Pair<Int, List<TeacherContentItem>> {
            val items = mutableListOf<TeacherContentItem>()

            if (banner.isPresent) {
                items.add(TeacherContentItem.Banner(banner.get()))
            }

            items += page.teachers.map { teacher ->
                TeacherContentItem.Teacher(teacher)
            }

            // A banner, when present, goes ahead of the teachers. For example, a banner plus 10
            // teachers gives 11 items, keyed by page.nextPage.
            return page.nextPage to items
        }

        private fun SearchTeachersResponse.toTeacherPage(): Single<Pair<Int, List<TeacherContentItem>>> =
            Single.just(
                nextPage to teachers.map { teacher ->
                    TeacherContentItem.Teacher(teacher)
                }
            )

        /**
         * Same mapping as toTeacherPage; used for every page after the first.
         */
        private fun SearchTeachersResponse.toRecommendPage(): Single<Pair<Int, List<TeacherContentItem>>> =
            Single.just(
                nextPage to teachers.map { teacher ->
                    TeacherContentItem.Teacher(teacher)
                }
            )
    }
}
