/*
 * Empty interface implemented by HomeTutorModel_; it declares no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeTutorModelBuilder {
}
