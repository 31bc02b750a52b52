package app.modules.main.data.guide

import app.modules.account.model.LiveClassUserInfo
import com.tortario.domain.entity.guide.GuideUniversityContents
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The university guide's data. [guideRestApi] is there for callers that pick their own schedulers;
 * the other calls run on the I/O scheduler and answer on the main thread.
 */
class GuideRepository @Inject constructor(val guideRestApi: GuideRestApi) {

    fun getRelatedContents(id: Int): Single<List<GuideUniversityContents>> =
        guideRestApi.getRelatedContents(id).onMain()

    fun setLiked(id: Int, liked: Boolean): Completable =
        (if (liked) guideRestApi.like(id) else guideRestApi.unlike(id))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun postComment(id: Int, content: String): Single<GuideUniversityContents> =
        guideRestApi.postComment(id, content).onMain()

    fun getMe(): Single<LiveClassUserInfo> = guideRestApi.getMe().onMain()

    private fun <T : Any> Single<T>.onMain(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
