package domain

import com.tortario.original.OriginalApi
import com.tortario.original.detail.network.OriginalDetailContent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/** An original's detail with its products (written from its callers, the detail and purchase view models). */
class OriginalDetailUseCase @Inject constructor(private val originalApi: OriginalApi) {
    fun execute(id: Int): Single<OriginalDetailContent> =
        originalApi.requestContent(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
