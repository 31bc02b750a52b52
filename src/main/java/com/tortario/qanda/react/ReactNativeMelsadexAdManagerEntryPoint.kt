/*
 * Declares an interface that has no members.
 */
package com.tortario.qanda.react

interface ReactNativeMelsadexAdManagerEntryPoint {
}
