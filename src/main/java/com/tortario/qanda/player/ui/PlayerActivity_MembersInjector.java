/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.tortario.qanda.player.ui;

public final class PlayerActivity_MembersInjector {

}
