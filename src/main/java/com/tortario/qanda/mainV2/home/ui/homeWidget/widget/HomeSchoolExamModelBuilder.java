/*
 * Empty interface named as the builder type for a school exam model; it declares no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeSchoolExamModelBuilder {

}
