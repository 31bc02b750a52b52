/*
 * Exception type for a shortage of storage. ExceptionHandler answers it with a check-storage
 * toast.
 */
package com.tortario.qanda.schoolexam.exception

import java.io.IOException

class NotEnoughStorageException : IOException()
