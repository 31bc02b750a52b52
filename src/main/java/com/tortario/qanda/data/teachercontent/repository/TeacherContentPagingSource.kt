/*
 * Loads pages of teacher items for Paging by calling searchTeachers with the current ordering and
 * university filter, using each response's next value as the key of the following page. The first
 * load (null key) requests page 1 and, when the app locale is Vietnam, fetches a banner at the
 * same time and places it ahead of the teachers. Any thrown error becomes LoadResult.Error, and an
 * empty page ends paging. Refresh always restarts from the first load because no refresh key is
 * given.
 */
package com.tortario.qanda.data.teachercontent.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.teachercontent.model.TeacherContentHttpException
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.domain.teachercontent.repository.TeacherContentRepository
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await

class TeacherContentPagingSource @Inject constructor(
    val teacherRepository: TeacherContentRepository,
    private val localeRepository: LocaleRepository
) : PagingSource<Int, TeacherItem>() {

    /** The filter the pages are loaded with: the order, and the universities (comma-separated; empty: all). */
    var ordering = "recommend_score"
    /**
     * Both filters are read at each load call, so a change applies only to pages loaded after it.
     */
    var university = ""

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun getRefreshKey(state: PagingState<Int, TeacherItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TeacherItem> {
        return try {
            val nextPage = params.key
            val (next, items) = when (nextPage) {
                null -> {
                    initLoad()
                }
                else -> {
                    moreLoad(nextPage)
                }
            }

            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (items.isEmpty()) null else next
            )
        } catch (throwable: Throwable) {
            LoadResult.Error(throwable)
        }
    }

    private suspend fun initLoad(): Pair<Int, List<TeacherItem>> {
        // banner
        if (localeRepository.getAppLocale() == AppLocale.VIETNAM) {
            return coroutineScope {
                // Each async gets its own SupervisorJob as parent, so a failure surfaces only at
                // its await rather than cancelling the surrounding scope.
                val banner = async(SupervisorJob()) {
                    teacherRepository.getBanner()
                }
                val content = async(SupervisorJob()) {
                    teacherRepository.searchTeachers(ordering, university, 1).await()
                }

                val items = mutableListOf<TeacherItem>()

                val result = runCatching {
                    banner.await()
                }
                result.getOrNull()?.let { items.add(it) }
                // A TeacherContentHttpException with code 204 means no banner and is skipped; any
                // other code fails the whole load, and other exceptions are rethrown.
                result.exceptionOrNull()?.let { throwable ->
                    if (throwable !is TeacherContentHttpException) {
                        throw throwable
                    } else {
                        when (throwable.code) {
                            204 -> Unit
                            else -> error("Unsupported Http status code: ${throwable.code}")
                        }
                    }
                }

                // Teachers are appended after the banner, so a banner, when present, is the first
                // item; the next key comes from the content response.
                content.await().apply {
                    teacher.toCollection(items)
                }.let { it.next to items }
            }
        }

        return teacherRepository.searchTeachers(ordering, university, 1).await().let {
            val items = it.teacher
            val next = it.next
            next to items
        }
    }

    private suspend fun moreLoad(pageKey: Int): Pair<Int, List<TeacherItem>> {
        return teacherRepository.searchTeachers(ordering, university, pageKey).await().let {
            it.next to it.teacher
        }
    }
}
