/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.tortario.qanda.chat.ui;

public final class ContactActivity_MembersInjector  {

}
