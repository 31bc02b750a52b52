/*
 * Declares an empty class with no members or behavior of its own.
 */
package com.tortario.qanda.qnote.pdf.qandapdf.security

class PdfEncryptUtil
