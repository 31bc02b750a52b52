/*
 * ExceptionHandler has no branch for this type, so it is only logged.
 */
package com.tortario.qanda.qnote.model.exception

class NotEnoughMemoryException : Exception()
