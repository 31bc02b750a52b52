package com.tortario.qanda.baseapp.ui.base

/**
 * 리액트네이티브에서 백 버튼이 눌렸을때 작성에 따라 특정 작업들이 일어나도록 한다.
 */
interface ReactBackEvent {
    /**
     * Takes no arguments and returns nothing. The implementer alone decides the action.
     */
    fun goBack()
}
