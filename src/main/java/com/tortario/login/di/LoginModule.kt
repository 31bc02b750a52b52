package com.tortario.login.di

internal class LoginModule {

    /**
     * Binder declares no members, and the class holds nothing else.
     */
    interface Binder
}
