/*
 * Three states of a network request, used as the status held by Response.
 */
package com.tortario.qanda.baseapp.model

enum class NetworkStatus {
    LOADING, SUCCESS, ERROR
}
