/*
 * Maps a language code to the year boundaries of its school levels, and looks up the entry for a
 * given code.
 */
package com.tortario.domain.school.model

enum class GradeSystem(language: String, elementYear: Int, middleYear: Int, highYear: Int = 0, otherYear: Int = 0) {
    KOREAYEAR("ko", 6, 9, 12, 0),
    JAPANYEAR("ja", 6,9,12, 0),
    ENGLISHYEAR("en", 6, 9, 13, 15),
    VIETNAMYEAR("vi", 5, 9, 12, 0),
    INDONESIAYEAR("id", 6,9,12, 0),
    THAIYEAR("th",6, 12,0, 0),
    SPAINYEAR("es", 6,9,12,0);

    var language: String = ""

    //초등학교
    var elementYear: Int = 0
    //중학교
    var middleYear: Int = 0
    //고등학교
    var highYear: Int = 0
    //대학교 or 기타
    var otherYear: Int = 0

    /**
     * The constructor takes plain parameters, not properties, so init copies them into the mutable
     * fields; every entry passes all five values.
     */
    init {
        this.language = language
        this.elementYear = elementYear
        this.middleYear = middleYear
        this.highYear = highYear
        this.otherYear = otherYear
    }

    private fun hasLanguage(language: String?): Boolean {
        return this.language == language
    }

    companion object {
        /**
         * Returns the first entry whose language equals the code, with null treated as "ko"; for
         * example "vi" gives VIETNAMYEAR, while an unmatched code throws IllegalAccessException.
         */
        fun findByLanguage(language: String?): GradeSystem {
            var res:GradeSystem? = null
            for (system in GradeSystem.values()) {
                if (system.hasLanguage(language ?: "ko")) {
                    res = system
                    break
                }
            }

            if (res == null) {
                throw IllegalAccessException("Language is null")
            }
            return res
        }
    }
}
