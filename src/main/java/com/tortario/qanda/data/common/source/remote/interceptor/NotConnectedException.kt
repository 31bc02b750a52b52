/*
 * Declares an IOException subtype with no message, so it is caught wherever IOException is
 * handled.
 */
package com.tortario.qanda.data.common.source.remote.interceptor

import java.io.IOException

class NotConnectedException : IOException()
