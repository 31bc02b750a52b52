package com.tortario.qanda.baseapp.navigator

import android.content.Intent

import tasks.MenuHost

interface AdNavigator {

    /**
     * Takes a MenuHost rather than a Context to build the intent.
     */
    fun createAdIntent(host: MenuHost, title: String, withStatusBar: Boolean): Intent
}
