/*
 * Tracks a study-count operation through three states: Loading and Success are singletons, while
 * Error carries its cause and an isMinus flag.
 */
package com.tortario.reviewnote.ui.fragment.card

sealed class StudyCountStatus {

  object Loading : StudyCountStatus()

  object Success : StudyCountStatus()

  data class Error(
    val isMinus: Boolean,
    val error: Throwable
  ) : StudyCountStatus() {

    // Hashed and printed in the order error, isMinus
    override fun hashCode(): Int = error.hashCode() * 31 + (if (isMinus) 1 else 0)

    /**
     * Lists error before isMinus, matching the hash order.
     */
    override fun toString(): String = "Error(error=$error, isMinus=$isMinus)"
  }
}
