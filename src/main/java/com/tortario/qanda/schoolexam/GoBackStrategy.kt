/*
 * Lists three named ways a back action can be handled.
 */
package com.tortario.qanda.schoolexam

enum class GoBackStrategy {
    CLIENT,
    GO_BACK,
    PREVENT_BACK
}
