/*
 * Empty open class marked as a DeepLinkDispatch module for the school-life package.
 */
package com.tortario.qanda.schoollife.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

@DeepLinkModule
open class SchoolLifeDeepLinkModule
