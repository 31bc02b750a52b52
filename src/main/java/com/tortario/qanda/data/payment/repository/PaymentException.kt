/*
 * Throwable with a message, thrown by the payment repository when verification should be retried.
 */
package com.tortario.qanda.data.payment.repository

class PaymentException(s: String) : Throwable(s)
