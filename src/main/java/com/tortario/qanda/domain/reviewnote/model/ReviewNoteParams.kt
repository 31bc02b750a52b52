/*
 * Turns a slash-separated name into note and page ids, reading even-indexed segments as keys and
 * odd-indexed segments as their integer values.
 */
package com.tortario.qanda.domain.reviewnote.model

data class ReviewNoteParams(val noteId: Int, val pageId: Int) {
    companion object {
        private val validKeys = arrayOf("notes", "pages")

        // Parses paths of the form "notes/{id}/pages/{id}"; missing ids become -1.
        fun fromPath(name: String): ReviewNoteParams {
            // Remembers the last recognised key, so each odd-indexed value is filed under the key
            // segment before it.
            var key = ""
            return name
                .split("/")
                .mapIndexedNotNull { index, it ->
                    when {
                        index % 2 == 0 && it in validKeys -> { key = it; null }
                        // Example: "notes/5/pages/x" yields notes to 5 and pages to null; the null
                        // pair is dropped, giving (5, -1).
                        index % 2 == 1 -> key to it.toIntOrNull()
                        else -> null
                    }
                }
                .mapNotNull { (key, value) -> if (value != null) key to value else null }
                .toMap()
                .let { ReviewNoteParams(it["notes"] ?: -1, it["pages"] ?: -1) }
        }
    }
}
