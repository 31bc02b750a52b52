/*
 * Three outcomes of a load: still loading, succeeded, or failed.
 */
package com.tortario.qanda.advertisement.search.ui

enum class Status {
    LOADING,
    SUCCESS,
    FAILED
}
