/*
 * An exception with no message or cause, which ExceptionHandler.handle treats as a generic error.
 */
package com.tortario.qanda.qnote.exception

class NotEnoughMemoryException : Exception()
