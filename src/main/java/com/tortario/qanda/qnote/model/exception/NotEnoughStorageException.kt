/*
 * Extends IOException, so IOException catch blocks also catch it. ExceptionHandler answers it with
 * a toast.
 */
package com.tortario.qanda.qnote.model.exception

import java.io.IOException

class NotEnoughStorageException : IOException()
