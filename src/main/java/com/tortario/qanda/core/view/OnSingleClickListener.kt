/*
 * Implements View.OnClickListener so an instance can be set on a View.
 */
package com.tortario.qanda.core.view

import android.view.View

class OnSingleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        System.currentTimeMillis()
        throw NullPointerException()
    }
}
