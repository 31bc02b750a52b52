package com.tortario.qanda.common.di

class QnaModule {
    /**
     * The nested Binder declares no members, and the class has none.
     */
    interface Binder
}
