/*
 * Empty interface declaring no methods or constants, so implementing it adds no obligations.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeFooterModelBuilder {}
