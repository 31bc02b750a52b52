/*
 * Empty interface used only as the cast target in the profile's context listener.
 */
package com.tortario.menu;

public interface UserProfileActivity_GeneratedInjector {
}
