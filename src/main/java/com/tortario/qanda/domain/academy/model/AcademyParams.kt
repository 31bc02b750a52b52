package com.tortario.qanda.domain.academy.model

data class AcademyParams(
    val academyId: Int,
    val classId: Int,
    val lessonId: Int,
    val contentId: Int,
    val assignmentId: Int,
    val studentId: Int,
    val sprintPointerId: Int,
    val attemptId: Int,
    val submissionId: Int,
) {
    companion object {
        @JvmField
        val keys = arrayOf(
            "academies",
            "classes",
            "lessons",
            "contents",
            "assignments",
            "students",
            "sprintPointers",
            "attempts",
            "submissions"
        )

        // Reads a resource name made of alternating key/id segments (e.g. "academies/1/classes/2");
        // ids that are missing come out as -1.
        fun parse(name: String): AcademyParams {
            val map = mutableMapOf<String, Int>()

            var lastKey = ""
            name.split("/").forEachIndexed { index, item ->
                when (index % 2) {
                    0 -> {
                        if (item in keys) lastKey = item
                    }
                    1 -> {
                        val int = item.toIntOrNull()
                        if (int != null) {
                            map[lastKey] = int
                        }
                    }
                }
            }
            return AcademyParams(
                academyId = map["academies"] ?: -1,
                classId = map["classes"] ?: -1,
                lessonId = map["lessons"] ?: -1,
                contentId = map["contents"] ?: -1,
                assignmentId = map["assignments"] ?: -1,
                studentId = map["students"] ?: -1,
                sprintPointerId = map["sprintPointers"] ?: -1,
                attemptId = map["attempts"] ?: -1,
                submissionId = map["submissions"] ?: -1,
            )
        }
    }
}
