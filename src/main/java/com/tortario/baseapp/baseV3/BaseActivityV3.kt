package com.tortario.baseapp.baseV3

import io.reactivex.disposables.CompositeDisposable
import com.tortario.qanda.baseapp.ui.base.BaseActivity

/**
 * The older screens' base activity: the app's [BaseActivity] (locale, orientation, progress and
 * error dialogs, back-dismissed dialog, local store) plus the Rx subscriptions they keep.
 * [disposables] and [compositeDisposable] are disposed in onDestroy; anything added after that is
 * disposed at once.
 */
abstract class BaseActivityV3 : BaseActivity() {

    val disposables = CompositeDisposable()

    val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
