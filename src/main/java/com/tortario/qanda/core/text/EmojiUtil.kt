package com.tortario.qanda.core.text

/**
 * Text from the server may carry emoji as escaped UTF-16 units (a backslash, "u" and four hex digits per unit);
 * convertEmoji turns each such escape into its character and leaves the rest of the text as it is.
 * Written from the scrap note's section screen, which shows a review reason's title with it.
 */
object EmojiUtil {
    private val escape = Regex("""\\u([0-9a-fA-F]{4})""")

    fun convertEmoji(text: String): String =
        escape.replace(text) { it.groupValues[1].toInt(16).toChar().toString() }
}
