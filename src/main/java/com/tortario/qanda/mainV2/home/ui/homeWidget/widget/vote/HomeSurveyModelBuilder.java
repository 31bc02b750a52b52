/*
 * Empty builder interface that HomeSurveyModel_ implements; it declares no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote;

public interface HomeSurveyModelBuilder {
}
