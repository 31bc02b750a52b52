/*
 * An empty final class; it declares no fields or methods.
 */
package com.tortario.qanda.mainV2.ui;

public final class MainActivity_MembersInjector {
}
