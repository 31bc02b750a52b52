package com.tortario.qanda.domain.community.model

/**
 * What a report is about; each kind goes to its own report endpoint.
 */
enum class ReportType {
    POST,
    COMMENT,
    PROFILE
}
