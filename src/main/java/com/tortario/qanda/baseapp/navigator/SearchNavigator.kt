/*
 * Builds Intents for tag detail and normal search screens. The two tag detail methods share the
 * same parameters. Normal search accepts a nullable Context.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

import com.tortario.qanda.baseapp.search.model.EntryPoint
import com.tortario.qanda.baseapp.search.model.SearchSource
import android.app.Activity

interface SearchNavigator {

    fun createTagDetailIntent(activity: Activity, entryPointId: Long): Intent

    /**
     * Same parameters as createTagDetailIntent; only the method chosen tells the implementation
     * which Intent to build.
     */
    fun createTagDetailResultIntent(activity: Activity, entryPointId: Long): Intent

    /**
     * The Context may be null, while source and entryPoint are required.
     */
    fun createNormalSearchIntent(
        context: Context?,
        source: SearchSource.Normal,
        entryPoint: EntryPoint
    ): Intent
}
