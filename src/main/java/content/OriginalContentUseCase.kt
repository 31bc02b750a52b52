package content

import com.tortario.original.OriginalApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/** The originals' list (written from OriginalViewModel, its caller): one row per content the server lists. */
class OriginalContentUseCase @Inject constructor(
    private val originalApi: OriginalApi
) {
    operator fun invoke(params: Unit): Single<List<AccountInfoViewModelDelegate>> =
        originalApi.requestContent()
            .map { contents -> contents.map { AccountInfoViewModelDelegate(it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
