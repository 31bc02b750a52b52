/*
 * Gives an empty implementation of the ScannerNavigator contract.
 */
package com.tortario.qanda.common.navigator

import com.tortario.qanda.baseapp.navigator.ScannerNavigator

class ScannerNavigatorImpl : ScannerNavigator {
}
