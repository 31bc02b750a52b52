/*
 * Marks an empty, module-internal open class as a DeepLinkDispatch module.
 */
package com.tortario.qanda.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

@DeepLinkModule
internal open class SchoolExamDeepLinkModule
