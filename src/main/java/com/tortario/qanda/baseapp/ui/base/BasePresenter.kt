/*
 * Presenter contract for attaching and detaching a view of type T.
 */
package com.tortario.qanda.baseapp.ui.base

interface BasePresenter<T> {
    fun attachView(view: T)
    fun detachView()
}
