/*
 * Accepts only files whose name matches the regex and whose embedded timestamp parses to a date
 * before the cutoff.
 */
package com.tortario.qanda.app

import java.io.File
import java.io.FileFilter
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.text.Regex
import logging.Logger

class ExpiredFileFilter(
    private val pattern: Regex,
    private val dateFormat: SimpleDateFormat,
    private val cutoff: Date
) : FileFilter {
    override fun accept(file: File): Boolean {
        val fileName = file.name
        Logger.d(fileName)

        return if (fileName.matches(pattern)) {
            // The file's timestamp sits between index 4 and 18 of its name
            val substring = fileName.substring(4, 18)
            // A null parse result counts as not expired, and a date equal to the cutoff is kept.
            dateFormat.parse(substring)?.before(cutoff) ?: false
        } else
            false
    }
}
