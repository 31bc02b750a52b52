/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.tortario.feedback.presentation;

public final class MyFeedbackFragment_MembersInjector {
}
