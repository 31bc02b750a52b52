/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.tortario.qanda.pairing.ui;

public final class QandaPairingWebActivity_MembersInjector {

}
