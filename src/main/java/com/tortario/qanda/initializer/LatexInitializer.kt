/*
 * Starts the LaTeX rendering engine at app startup, after Timber has been planted, so that a
 * failure inside init is logged rather than crashing startup.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer
import com.tortario.qanda.baseapp.ui.latex.LatexLoadListenerImpl
import io.nano.tex.LaTeX
import timber.log.Timber

class LatexInitializer : Initializer<Unit> {
    private val latexLoadListener = LatexLoadListenerImpl()

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // Depending on TimberInitializer means its tree, and so Crashlytics and Firebase, is in
        // place before init runs.
        return mutableListOf(TimberInitializer::class.java)
    }

    override fun create(context: Context) {
        // Any exception from init is caught; it is logged at debug level, which
        // TimberInitializerTree turns into a Crashlytics log line, not a recorded exception.
        runCatching {
            LaTeX.instance().init(context)
        }.onFailure {
            Timber.d(it)
        }
    }
}
