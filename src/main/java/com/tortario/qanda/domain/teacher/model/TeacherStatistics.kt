package com.tortario.qanda.domain.teacher.model

data class TeacherStatistics(
    val accumulatedAnswerCount: Int,
    val didLike: Boolean,
    val didReject: Boolean,
    val likeCount: Int,
    val satisfactionSummary: Summary,
    val specialtySubject: SpecialtySubject
) {
    data class Summary(
        val averageRating: Float,
        val rejectRatio: Float,
        val rank: String?,
        val rankPoint: Int,
        val ratingCount: Int,
        val satisfactionRating: Float
    )

    data class SpecialtySubject(
        val type: Type,
        val name: String
    ) {
        enum class Type(val subjectId: Int) {
            UNDEFINED(0),
            MATH(1),
            SCIENCE(2),
            SOCIETY(3),
            KOREAN(4),
            ENGLISH(5);

            companion object
        }
    }

    // Shortens the count to millions or thousands with one decimal digit
    fun formatAccumulatedAnswerCount(): String {
        var result = ""
        when {
            accumulatedAnswerCount >= 1000000 -> {
                val backNum = accumulatedAnswerCount % 1000000 / 100000
                val frontNum = accumulatedAnswerCount / 1000000
                result = "$frontNum.$backNum"
            }
            accumulatedAnswerCount >= 1000 -> {
                val backNum = accumulatedAnswerCount % 1000 / 100
                val frontNum = accumulatedAnswerCount / 1000
                result = "$frontNum.$backNum"
            }
            else -> result = "${accumulatedAnswerCount}"
        }
        return result
    }
}
