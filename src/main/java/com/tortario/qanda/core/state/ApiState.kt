/*
 * Sealed, so a when over Loading, Success and Failed needs no else branch.
 */
package com.tortario.qanda.core.state

sealed interface ApiState {
    object Loading : ApiState
    object Success : ApiState
    object Failed : ApiState
}
