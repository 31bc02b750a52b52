/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.tortario.qanda.myscore.ui;

public final class MyScoreWebActivity_MembersInjector {

}
