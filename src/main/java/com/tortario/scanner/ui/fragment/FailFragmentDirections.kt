/*
 * Defines no navigation actions from the failure screen and cannot be instantiated.
 */
package com.tortario.scanner.ui.fragment

class FailFragmentDirections private constructor() {
    companion object
}
