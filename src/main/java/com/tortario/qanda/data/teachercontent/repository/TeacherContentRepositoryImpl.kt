/*
 * Fetches the teacher banner and pages of recommended teachers through the Retrofit API and maps
 * the DTOs into domain items. getBanner awaits the raw response so it can turn HTTP failures and
 * empty bodies into TeacherContentHttpException carrying the status code. updateContent and
 * searchTeachers both go through the private search: the first as a suspend call with no
 * university filter, the second wrapped in an RxJava Single. No state is held besides the API.
 */
package com.tortario.qanda.data.teachercontent.repository

import com.tortario.qanda.data.teachercontent.source.remote.TeacherContentApi
import com.tortario.qanda.domain.teachercontent.model.TeacherContentHttpException
import com.tortario.qanda.domain.teachercontent.model.TeacherContentPage
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.domain.teachercontent.repository.TeacherContentRepository
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import retrofit2.HttpException
import retrofit2.await
import retrofit2.awaitResponse

class TeacherContentRepositoryImpl(
    private val teacherContentApi: TeacherContentApi
) : TeacherContentRepository {
    override suspend fun getBanner(): TeacherItem.Banner {
        return try {
            val response = teacherContentApi.getTeacherBanner().awaitResponse()
            // A non-2xx response is thrown as Retrofit's HttpException so the catch below converts
            // it; for example, a 404 ends as TeacherContentHttpException(404).
            if (!response.isSuccessful) throw HttpException(response)
            // A successful response with no body, such as a 204, is reported with that code
            // instead of being mapped.
            val body = response.body() ?: throw TeacherContentHttpException(response.code())
            body.run {
                TeacherItem.Banner(
                    imageUrl = imageUrl,
                    id = id,
                    link = link
                )
            }
        } catch (e: HttpException) {
            // Only HttpException is translated here; network and parsing errors pass through
            // unchanged.
            throw TeacherContentHttpException(e.code())
        }
    }

    /**
     * Sends the same request as searchTeachers, but with no university filter and as a suspend
     * call rather than a Single.
     */
    override suspend fun updateContent(page: Int, query: String): TeacherContentPage = search(page, query, null)

    /**
     * Each subscription starts a new coroutine on the Main dispatcher and sends a new request; an
     * empty university string is sent as null, meaning all universities.
     */
    override fun searchTeachers(ordering: String, university: String, page: Int): Single<TeacherContentPage> =
        rxSingle(Dispatchers.Main) { search(page, ordering, university.ifEmpty { null }) }

    // query is forwarded as the ordering parameter; null universities are left out (all universities).
    private suspend fun search(page: Int, query: String, universities: String?): TeacherContentPage {
        // await() throws HttpException for any non-2xx status, without the conversion that
        // getBanner applies.
        return teacherContentApi.getRecommendTeacher(page = page, ordering = query, university = universities)
            .await()
            .run {
                TeacherContentPage(
                    next = next,
                    count = count,
                    teacher = teacher.map {
                        // Each teacher DTO is copied field by field, keeping the server's order.
                        with(it) {
                            TeacherItem.Content(
                                id = id,
                                nickname = nickname,
                                user = user,
                                selfIntro = selfIntro,
                                profileImageUrl = profileImageUrl,
                                major = major,
                                university = university,
                                rank = rank,
                                selectCount = selectCount,
                                selected = selected,
                                satisfactionRating = satisfactionRating,
                                answerCount = answerCount
                            )
                        }
                    }
                )
            }
    }
}
