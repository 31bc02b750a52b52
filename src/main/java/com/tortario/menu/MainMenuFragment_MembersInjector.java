/*
 * An empty final class; it declares no fields or methods.
 */
package com.tortario.menu;

public final class MainMenuFragment_MembersInjector {
}
