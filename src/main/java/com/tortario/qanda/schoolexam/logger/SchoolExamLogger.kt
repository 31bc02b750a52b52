package com.tortario.qanda.schoolexam.logger

import com.tortario.qanda.log.ViewLogger

/**
 * The ViewLogger is public, so callers log through it directly.
 */
class SchoolExamLogger(
    val viewLogger: ViewLogger
)
