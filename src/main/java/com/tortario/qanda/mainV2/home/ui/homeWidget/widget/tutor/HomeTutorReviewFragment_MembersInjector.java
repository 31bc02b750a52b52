/*
 * Empty final class; it declares no fields or methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor;

public final class HomeTutorReviewFragment_MembersInjector {
}
