package com.tortario.qanda.data.network.interceptor

import java.io.IOException

/**
 * This exception is thrown when there is a problem with your Internet connection.
 */
class NotConnectedException : IOException()
