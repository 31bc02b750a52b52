/*
 * Declares three enum constants, Uri, Qalculator and ImageKey, with no other members.
 */
package com.tortario.qanda.camera.model

enum class QandaCameraResultType {
    Uri,
    Qalculator,
    ImageKey
}
