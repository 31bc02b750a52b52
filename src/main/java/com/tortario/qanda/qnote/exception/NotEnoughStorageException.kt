/*
 * An IOException subtype that ExceptionHandler.handle answers with a toast alone.
 */
package com.tortario.qanda.qnote.exception

import java.io.IOException

class NotEnoughStorageException : IOException()
