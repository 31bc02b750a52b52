/*
 * Lists six level states as plain constants with no behavior.
 */
package com.tortario.qanda.domain.academy.model

enum class LevelState {
    NONE,
    PASS_NOW,
    PASS,
    FAIL_NOW,
    FAIL,
    NOT_YET;
}
