/*
 * Defines log levels whose numeric codes 2 to 6 match Android's Log priorities.
 */
package com.naver.ads

object NasLogger {

    enum class LogLevel(
        val code: Int,
    ) {
        VERBOSE(2),
        DEBUG(3),
        INFO(4),
        WARN(5),
        ERROR(6),
        NONE(7),
        ;

        companion object {
            @JvmStatic
            fun valueOfCode(logLevelCode: Int) = values().firstOrNull { it.code == logLevelCode }
        }
    }


}
