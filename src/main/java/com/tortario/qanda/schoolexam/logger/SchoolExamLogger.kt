/*
 * Exposes the injected view logger to school exam code through one public property.
 */
package com.tortario.qanda.schoolexam.logger

import com.tortario.qanda.log.ViewLogger
import javax.inject.Inject

class SchoolExamLogger @Inject constructor(
    val viewLogger: ViewLogger
)
