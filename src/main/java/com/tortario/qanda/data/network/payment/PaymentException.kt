/*
 * A payment error that holds only a message; it subclasses Throwable, not Exception.
 */
package com.tortario.qanda.data.network.payment

class PaymentException(s: String) : Throwable(s)
