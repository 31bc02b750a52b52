package com.tortario.qanda.common.di

/**
 * Binder declares no members, so implementing it requires nothing.
 */
class MyPageModule {
    interface Binder
}
