/*
 * Three states of a network request: in progress, succeeded, failed.
 */
package com.tortario.baseapp.baseV3

enum class NetworkStatus{
    LOADING,
    SUCCESS,
    ERROR
}
