/*
 * Enumerates failure values held in FailImageReason and ScanData reason lists.
 */
package com.tortario.qanda.data.scanner.model

enum class FailReason {
    NOT_QUALIFIED,
    DUPLICATED,
    UPLOADED,
    TOO_FEW_PROBLEM,
    BLURRED,
    TRUNCATED,
    RECRUITMENT_NOT_EXISTS,
}
