/*
 * Declares an empty final class that has no members or behaviour.
 */
package com.tortario.splash.presentation;

public final class SplashActivity_MembersInjector {
}
