/*
 * Loading states of an ad; the in-house ad view sets LOADING, then SUCCESS or FAILED.
 */
package com.tortario.qanda.advertisement.model

enum class Status {
    PRELOADED,
    LOADING,
    SUCCESS,
    FAILED
}
