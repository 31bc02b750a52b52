/*
 * Skip outcomes, each with an integer code; NOT_DEFINE has none.
 */
package com.tortario.punda.data.usecase

enum class SkipType(val type: Int?) {
    SOLVE(0),
    PASS(1),
    FAIL(2),
    GIVE_UP(3),
    NOT_DEFINE(null);

    companion object
}
