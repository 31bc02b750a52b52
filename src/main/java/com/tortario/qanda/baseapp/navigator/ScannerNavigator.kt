/*
 * Declares a navigator contract that has no members.
 */
package com.tortario.qanda.baseapp.navigator

interface ScannerNavigator {

}
