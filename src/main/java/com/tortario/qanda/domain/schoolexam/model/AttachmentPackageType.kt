/*
 * Kinds of attachment package: general or PDF, plus an unspecified value.
 */
package com.tortario.qanda.domain.schoolexam.model

enum class AttachmentPackageType {
    ATTACHMENT_PACKAGE_TYPE_UNSPECIFIED,
    GENERAL,
    PDF
}
