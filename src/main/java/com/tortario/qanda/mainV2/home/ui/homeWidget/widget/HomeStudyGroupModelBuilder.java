/*
 * Empty interface implemented by HomeStudyGroupModel_; it declares no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeStudyGroupModelBuilder {
}
