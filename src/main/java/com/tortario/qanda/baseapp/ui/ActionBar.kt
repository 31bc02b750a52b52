/*
 * Installs a toolbar as the activity's support action bar and sets up-navigation and title
 * visibility, both on by default.
 */
package com.tortario.qanda.baseapp.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

fun AppCompatActivity.setupToolbar(
    toolbar: Toolbar,
    displayHomeAsUp: Boolean = true,
    showTitle: Boolean = true
) {
    setSupportActionBar(toolbar)
    // The support action bar is nullable, so these settings are skipped when it is absent.
    supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
    supportActionBar?.setDisplayShowTitleEnabled(showTitle)
}
