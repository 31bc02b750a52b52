/*
 * Pages through teachers for the subject and grade supplied by a query object. The first load,
 * with a null key, goes through loadFirstPage, which for the Vietnamese locale also fetches a
 * banner and places it first when present. Later loads pass the server's next page number to
 * loadPage. Every path yields a pair of that next page number and its items, and load wraps the
 * pair in a LoadResult.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.tortario.domain.entity.locale.AppLocale
import io.reactivex.rxjava3.core.Single
import teacherentity.TeacherBanner
import teacherentity.TeacherPage
import kotlinx.coroutines.rx3.await
import teacherrepository.TeacherRepository
import teachercontent.TeacherContentItem
import teachercontent.TeacherContentPagingQuery
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Optional

class TeacherContentPagingDataSource(
    private val teacherRepository: TeacherRepository,
    private val teacherContentPagingQuery: TeacherContentPagingQuery
) : PagingSource<Int, TeacherContentItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TeacherContentItem> {
        val nextPageNumber = params.key
        return try {
            val response = if (nextPageNumber == null) {
                loadFirstPage().await()
            } else {
                loadPage(nextPageNumber).await()
            }
            // Only forward paging is supported. An empty item list ends paging even if the server
            // reported a next page. On the Vietnamese first page a banner with no teachers still
            // counts as non-empty, so paging continues.
            LoadResult.Page(
                data = response.second,
                prevKey = null,
                nextKey = if (response.second.isEmpty()) null else response.first
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, TeacherContentItem>): Int? {
        // Null makes every refresh reload from the first page, banner request included.
        return null
    }

    private fun getLocaleCode(): String = teacherContentPagingQuery.localeCode()

    private fun getSubjectId(): String = teacherContentPagingQuery.subjectId()

    private fun getGradeId(): String = teacherContentPagingQuery.gradeId()

    private fun loadFirstPage(): Single<Pair<Int, List<TeacherContentItem>>> {
        // For the Vietnamese locale the first page also carries the teacher banner
        if (getLocaleCode() == AppLocale.VIETNAM.locale) {
            // zip emits only after both requests succeed. If either one fails, the whole first
            // page becomes a LoadResult.Error.
            return Single.zip(
                teacherRepository.getTeacherBanner().map(::toBannerOptional),
                teacherRepository.getTeachers(
                    subjectId = getSubjectId(),
                    grade = getGradeId(),
                    nextPage = 1
                ),
                ::zipBannerWithTeachers
            )
        }

        return teacherRepository.getTeachers(
            subjectId = getSubjectId(),
            grade = getGradeId(),
            nextPage = 1
        ).flatMap(::toTeacherPage)
    }

    private fun loadPage(nextPage: Int): Single<Pair<Int, List<TeacherContentItem>>> {
        return teacherRepository.getTeachers(
            subjectId = getSubjectId(),
            grade = getGradeId(),
            nextPage = nextPage
        ).flatMap(::toRecommendedPage)
    }

    /**
     * A 200 response must carry a body, because requireNotNull throws otherwise. A 204 means there
     * is no banner. Any other status throws, which fails the zipped first page.
     */
    private fun toBannerOptional(response: Response<TeacherBanner>): Optional<TeacherBanner> {
        return when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                Optional.of(requireNotNull(response.body()))
            }

            HttpURLConnection.HTTP_NO_CONTENT -> {
                Optional.empty()
            }

            else -> {
                error("Unsupported Http status code: ${response.code()}")
            }
        }
    }

    /**
     * Builds the list with the banner first, when present, followed by the teachers in server
     * order. The pair's first value is the server's next page number.
     */
    private fun zipBannerWithTeachers(
        banner: Optional<TeacherBanner>,
        page: TeacherPage,
    ): Pair<Int, List<TeacherContentItem>> {
        return mutableListOf<TeacherContentItem>()
            .apply {
                if (banner.isPresent) {
                    add(TeacherContentItem.Banner(banner.get()))
                }
                addAll(page.teachers.map { TeacherContentItem.Teacher(it) })
            }.let {
                Pair(page.nextPage, it)
            }
    }

    /**
     * Wraps the mapped page in Single.just so it fits flatMap. This is used for the first page
     * outside the Vietnamese locale.
     */
    private fun toTeacherPage(
        page: TeacherPage,
    ): Single<Pair<Int, List<TeacherContentItem>>> {
        return Single.just(
            Pair(
                page.nextPage,
                page.teachers.map { TeacherContentItem.Teacher(it) }
            )
        )
    }

    /**
     * Builds the same pair as toTeacherPage and is used for every page after the first.
     */
    private fun toRecommendedPage(
        page: TeacherPage,
    ): Single<Pair<Int, List<TeacherContentItem>>> {
        return Single.just(
            Pair(
                page.nextPage,
                page.teachers.map { TeacherContentItem.Teacher(it) }
            )
        )
    }

}
