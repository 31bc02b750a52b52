package com.tortario.qanda.deeplink

/**
 * Internal, so visible only inside this module, yet still open.
 */
internal open class SchoolExamDeepLinkModule
