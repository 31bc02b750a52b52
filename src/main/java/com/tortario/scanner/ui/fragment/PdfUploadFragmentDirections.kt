/*
 * Declares no navigation actions: its companion is empty and its constructor is private.
 */
package com.tortario.scanner.ui.fragment

class PdfUploadFragmentDirections private constructor() {
    companion object {
    }
}
