/*
 * Declares an empty class with no members or behaviour.
 */
package com.tortario.splash.module

class SplashNetworkModule
