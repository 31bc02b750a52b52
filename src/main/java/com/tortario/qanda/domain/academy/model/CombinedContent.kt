package com.tortario.qanda.domain.academy.model

data class CombinedContent(
    val name: String,
    val lessonName: String,
    val title: String,
    val index: Int,
    val type: ContentType,
    val assignments: List<StudentAssignment>,
    val circuits: List<Circuit>
) {
    constructor(
        content: Content,
        assignments: List<StudentAssignment>,
        circuits: List<Circuit>
    ):this(content.name, content.lessonName, content.title, content.index, content.type, assignments, circuits)
}
