/*
 * Groups two nested classes with no members: an abstract BindsModule and a final KeyModule.
 */
package com.tortario.premium.web;

public final class PairingViewModel_HiltModules {

    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
