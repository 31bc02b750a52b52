package com.tortario.scanner.inject

/**
 * Only nests Binder, which declares no members, so implementing it needs no code.
 */
object ScannerModule {

    interface Binder
}
