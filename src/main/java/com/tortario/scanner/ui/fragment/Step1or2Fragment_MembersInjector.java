/*
 * Empty final class that declares no fields or methods, only the implicit constructor.
 */
package com.tortario.scanner.ui.fragment;

public final class Step1or2Fragment_MembersInjector {}
