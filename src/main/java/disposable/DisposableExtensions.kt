package disposable

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Adds this subscription to the given ones, which dispose it with them. */
fun Disposable.add(compositeDisposable: CompositeDisposable): Boolean = compositeDisposable.add(this)
