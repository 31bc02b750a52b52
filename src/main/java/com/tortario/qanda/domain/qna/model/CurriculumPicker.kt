/*
 * Nullable tree of curriculum choices, where each Choice can nest further choices, and its extra
 * garnet and coin amounts default to zero when absent.
 */
package com.tortario.qanda.domain.qna.model

data class CurriculumPicker(
        val title: String? = null,
        val description: String? = null,
        val type: String? = null,
        val name: String? = null,
        val choices: List<Choice>? = null
) {
    data class Choice(
            val type: String? = null,
            val name: String? = null,
            val cuid: String? = null,
            val title: String? = null,
            val description: String? = null,
            val extraGarnet: Int = 0,
            val extraCoin: Int = 0,
            val choices: List<Choice>? = null
    )
}
