/*
 * Declares the exam setting presenter's lifecycle and actions. Two default helpers subscribe a
 * request on the I/O scheduler and deliver its result or error on the main thread.
 */
package core.app.qanda.presentation.englishinfo.exam

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The English exam setting screen's presenter. Its requests run on the I/O scheduler and answer on
 * the main thread.
 */
interface EnglishExamSettingPresenterApi {
    fun attach(view: Any)

    fun loadExams()

    fun registerExams(examIds: List<Int>?, isAllSelected: Boolean)

    fun search(query: String)

    fun detach()

    /**
     * The caller keeps the returned Disposable; disposing it drops any callbacks still pending.
     */
    fun <T : Any> subscribeSingle(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError)

    fun subscribeCompletable(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onComplete, onError)
}
