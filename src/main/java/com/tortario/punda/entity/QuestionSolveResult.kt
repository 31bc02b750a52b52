/*
 * The four outcomes a solved question can end with, in declaration order.
 */
package com.tortario.punda.entity

enum class QuestionSolveResult {
    SOLVE, FAIL, PASS, GIVE_UP;
}
