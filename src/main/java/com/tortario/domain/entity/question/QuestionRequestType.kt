/*
 * Origins of a question request, each paired with its lowercase string value.
 */
package com.tortario.domain.entity.question

enum class QuestionRequestType(val value: String) {
    SEARCH("search"), CAMERA("camera"), PROFILE("profile"), TEXT("text"), PUNDA("punda"), COMMAND("command"), UNDEFINED("undefined")
}
