/*
 * Wraps the given string in double quotes, so abc becomes "abc".
 */
package com.tortario.qanda.data.academy.repository

internal object QuoteFunction : (String) -> String {
  override fun invoke(uuid: String): String {
    return "\"" + uuid + "\""
  }
}
