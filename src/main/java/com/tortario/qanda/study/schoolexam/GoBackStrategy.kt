/*
 * Defines three go-back strategy constants that carry no data or behavior.
 */
package com.tortario.qanda.study.schoolexam

enum class GoBackStrategy {
    CLIENT,
    GO_BACK,
    PREVENT_BACK
}
