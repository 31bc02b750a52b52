/*
 * Declares what the country setting screen asks of its presenter: attach and detach the view,
 * register the chosen country, and search by typed text. It also gives two default helpers that
 * any request can use to subscribe.
 */
package common.app.main.ui.englishinfo.country

import com.tortario.domain.entity.englishInfo.Country
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The country setting screen's presenter. Its requests run on the I/O scheduler and answer on the
 * main thread.
 */
interface CountryPresenter {
    fun takeView(v: Any)

    fun detachView()

    fun register(country: Country)

    fun search(char: String)

    /**
     * The returned Disposable lets the caller end the subscription. onSuccess and onError are
     * called on the main thread.
     */
    fun <T : Any> subscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError)

    fun subscribe(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onComplete, onError)
}
