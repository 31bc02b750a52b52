package com.tortario.scanner.deeplink

/**
 * This class has no members or behaviour, so nothing here handles deep links.
 */
class ScannerDeepLinkModule
