/*
 * Exception with no message or cause; only its type identifies the failure.
 */
package com.tortario.qanda.reviewnote.common.model

class TooLargeImageSizeException : Exception()
