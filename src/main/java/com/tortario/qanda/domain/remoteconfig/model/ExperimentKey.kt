/*
 * Declares an enum with no constants and an empty companion object.
 */
package com.tortario.qanda.domain.remoteconfig.model

enum class ExperimentKey(val id: String) {
    /**
     * The semicolon closes the empty constant list so the class body can follow.
     */
    ;

    companion object
}
