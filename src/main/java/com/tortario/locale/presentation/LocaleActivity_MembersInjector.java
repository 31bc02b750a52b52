/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.tortario.locale.presentation;

public final class LocaleActivity_MembersInjector {
}
