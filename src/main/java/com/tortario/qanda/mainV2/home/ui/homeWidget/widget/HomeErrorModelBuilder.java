package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

/**
 * Empty builder type. HomeErrorModel_ implements it and adds its own setter.
 */
public interface HomeErrorModelBuilder {}
