/*
 * An empty final class; it declares no fields or methods.
 */
package com.tortario.qanda.mainV2.tutor.ui;

public final class TutorFragment_MembersInjector {
}
