/*
 * Enumerates note filters grouped by category, each keyed by its category key and item code.
 * Lookups go from a key back to its filter and from a category to its filters.
 */
package com.tortario.qanda.domain.reviewnote.model

enum class NoteFilter(
    val category: Category,
    private val itemKey: String
) {
    WRONG(Category.GRADING, "wr"),
    CORRECT(Category.GRADING, "co"),

    MATH(Category.SUBJECT, "ma"),
    ENGLISH(Category.SUBJECT, "en"),
    KOREAN(Category.SUBJECT, "ko"),
    SCIENCE(Category.SUBJECT, "sc"),
    SOCIAL(Category.SUBJECT, "so"),

    VERY_HARD(Category.DIFFICULTY, "vh"),
    HARD(Category.DIFFICULTY, "ha"),
    UPPER_MEDIUM(Category.DIFFICULTY, "um"),
    MEDIUM(Category.DIFFICULTY, "me"),
    EASY(Category.DIFFICULTY, "ea");

    /**
     * For example, MATH gives "su_ma".
     */
    fun getKey() =
        "${category.key}_$itemKey"

    companion object {
        /**
         * Scans all entries and returns null when no full key matches; "ma" without its category
         * prefix finds nothing.
         */
        fun fromKey(key: String): NoteFilter? {
            return values().find { it.getKey() == key }
        }

        /**
         * Keeps declaration order, so GRADING yields WRONG then CORRECT.
         */
        fun filtersByCategory(category: Category): List<NoteFilter> {
            return values().filter { it.category == category }
        }
    }

    enum class Category(
        val key: String
    ) {
        GRADING("gr"),
        SUBJECT("su"),
        DIFFICULTY("di")
    }
}
