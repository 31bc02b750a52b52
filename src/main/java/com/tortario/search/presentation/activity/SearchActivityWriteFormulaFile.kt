/*
 * Saves a formula as UTF-8 in one fixed app-private file and returns its file URI; each call
 * overwrites the last formula.
 */
package com.tortario.search.presentation.activity

import android.content.Context
import android.net.Uri
import java.io.File
import timber.log.Timber
import okio.buffer
import okio.sink

internal fun Context.writeFormulaFile(formula: String): Uri {
    val directory = File(filesDir, "qalculator_result")

    if (!directory.exists()) {
        directory.mkdirs()
    }

    val resultFile = File(directory, "result")
    if (!resultFile.exists()) {
        resultFile.delete()
    }

    // use closes the buffered sink, which flushes it, even if writing throws.
    resultFile
        .sink()
        .buffer()
        .use { it.writeUtf8(formula) }

    val resultUri = Uri.fromFile(resultFile)
    Timber.d("Saved formula file: $resultUri")
    return resultUri
}
