/*
 * Wraps any Exception, checked or not, in an unchecked RuntimeException.
 */
package com.naver.gfpsdk.internal.deferred

class DeferredRuntimeException(th: Exception) : RuntimeException(th)
