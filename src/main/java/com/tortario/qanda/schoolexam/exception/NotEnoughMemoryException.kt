/*
 * Exception type for a shortage of memory. It carries no message or cause.
 */
package com.tortario.qanda.schoolexam.exception

class NotEnoughMemoryException : Exception()
