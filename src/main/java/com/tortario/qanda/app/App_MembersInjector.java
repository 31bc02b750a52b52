/*
 * Empty final class with no fields or methods, declared only by name.
 */
package com.tortario.qanda.app;

public final class App_MembersInjector {
}
