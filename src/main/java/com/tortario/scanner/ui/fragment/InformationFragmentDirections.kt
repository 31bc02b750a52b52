/*
 * This class cannot be instantiated and has an empty companion, so it offers no navigation
 * actions.
 */
package com.tortario.scanner.ui.fragment

class InformationFragmentDirections private constructor() {
    companion object {
    }
}
