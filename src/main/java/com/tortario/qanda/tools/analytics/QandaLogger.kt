/*
 * Declares an empty class; the logging functions are top-level in QandaLoggerKt.
 */
package com.tortario.qanda.tools.analytics

class QandaLogger{
}
