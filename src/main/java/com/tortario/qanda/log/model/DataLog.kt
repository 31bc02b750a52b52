package com.tortario.qanda.log.model

internal typealias FirebaseParams = Map<String, Any?>

internal sealed class DataLog {

    /**
     * A log matches a search when its printed form contains the text, ignoring case.
     */
    fun search(text: String): Boolean = toString().contains(text, ignoreCase = true)

    data class FirebaseLog(val time: Long?, val fileName : String, val event: FirebaseEvent, val params: FirebaseParams) : DataLog()

    /**
     * toString prints one field per line. trimIndent drops the blank edge lines and the shared
     * indent.
     */
    data class Log(val time: Long?, val fileName : String, val message : String) : DataLog() {
        override fun toString(): String {
            return """
                time = $time
                fileName = $fileName
                message = $message
            """.trimIndent()
        }
    }
}
