package com.tortario.scanner.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

/**
 * No members: DeepLinkDispatch makes ScannerDeepLinkModuleRegistry from the deep links annotated in the build.
 */
@DeepLinkModule
class ScannerDeepLinkModule
