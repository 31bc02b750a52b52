/*
 * Lists four ad load states: preloaded, loading, succeeded and failed.
 */
package com.tortario.ads.model

internal enum class Status {
    PRELOADED,
    LOADING,
    SUCCESS,
    FAILED
}
