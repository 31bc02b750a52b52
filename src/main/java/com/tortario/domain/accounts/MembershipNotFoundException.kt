/*
 * Bare Exception subclass with no message, cause or fields of its own.
 */
package com.tortario.domain.accounts

class MembershipNotFoundException : Exception()
