/*
 * Maps each difficulty level to a display label, a text color and a background drawable, and
 * resolves a level from either its display label or an English key. Each constant overrides both
 * abstract getters with resource IDs. TOO_HARD shares HARD's resources, and TOO_EASY shares
 * EASY's.
 */
package com.tortario.punda.view.text

import com.tortario.punda.R

/**
 * type holds the label shown to users, and fromLabel parses the same strings back into constants.
 */
enum class Difficulty(val type : String) {
    TOO_HARD("최상") {
        override fun getBackground(): Int = R.drawable.difficulty_hard_background
        override fun getColor(): Int = R.color.difficulty_hard
    },
    HARD("상") {
        override fun getBackground(): Int = R.drawable.difficulty_hard_background
        override fun getColor(): Int = R.color.difficulty_hard
    },
    NORMAL("중"){
        override fun getBackground(): Int =R.drawable.difficulty_normal_background
        override fun getColor(): Int = R.color.difficulty_normal
    },
    EASY("하"){
        override fun getBackground(): Int = R.drawable.difficulty_easy_background
        override fun getColor(): Int = R.color.difficulty_easy
    },
    TOO_EASY("최하"){
        override fun getBackground(): Int = R.drawable.difficulty_easy_background
        override fun getColor(): Int = R.color.difficulty_easy
    },
    UNDEFINED("미정"){
        override fun getBackground(): Int = R.drawable.difficulty_undefined_background
        override fun getColor(): Int = R.color.difficulty_undefined
    };

    abstract fun getColor():Int

    abstract fun getBackground() :Int

    companion object {
        /**
         * Null or any unmatched label, including UNDEFINED's own label, yields UNDEFINED.
         */
        fun fromLabel(label : String?) : Difficulty {
            return when(label) {
                "하" -> EASY
                "중" -> NORMAL
                "상" -> HARD
                "최하" -> TOO_EASY
                "최상" -> TOO_HARD
                else -> UNDEFINED
            }
        }

        /**
         * Keys are lowercase with underscores and matching is exact, so "Easy" or null gives
         * UNDEFINED.
         */
        fun fromKey(key : String?) : Difficulty {
            return when(key) {
                "easy" -> EASY
                "normal" -> NORMAL
                "hard" -> HARD
                "too_easy" -> TOO_EASY
                "too_hard" -> TOO_HARD
                else -> UNDEFINED            }
        }
    }
}
