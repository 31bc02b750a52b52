/*
 * Request source kinds, each carrying a lowercase string value; UNDEFINED covers categories with
 * no defined kind.
 */
package com.tortario.domain.question.model

enum class QuestionRequestType(val value: String) {
    SEARCH("search"),
    CAMERA("camera"),
    PROFILE("profile"),

    TEXT("text"),
    PUNDA("punda"),

    COMMAND("command"),

    // 정의안된 카테고리
    UNDEFINED("undefined"),
}
