/*
 * Empty marker type implemented by HomeContentsStaticModel_; it has no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeContentsStaticModelBuilder {}
