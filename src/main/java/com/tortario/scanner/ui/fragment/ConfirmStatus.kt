package com.tortario.scanner.ui.fragment

/**
 * Values for the confirm screen's status argument, which defaults to NONE.
 */
enum class ConfirmStatus {
    NONE,
    DELETED,
    MODIFIED
}
