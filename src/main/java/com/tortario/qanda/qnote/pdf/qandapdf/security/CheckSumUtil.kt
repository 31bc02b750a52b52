/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.tortario.qanda.qnote.pdf.qandapdf.security

class CheckSumUtil {
    companion object
}
