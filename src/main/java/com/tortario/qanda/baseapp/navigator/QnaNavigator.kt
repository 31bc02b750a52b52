/*
 * Builds the Intent that opens a Q&A screen from a source and id.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

interface QnaNavigator {

    fun createQnaIntent(context: Context, source: String, id: Long): Intent
}
