package com.tortario.qanda.schoollife.deeplink

/**
 * Declared open so that it can be subclassed; it has no members of its own.
 */
open class SchoolLifeDeepLinkModule
