/*
 * Four constants naming kinds of camera result.
 */
package com.tortario.qanda.presenetation

enum class QandaCameraResultType {
    Uri, TextQuestion, Qalculator, ImageKey
}
