/*
 * Declares no methods; HomeTextModel_ implements it, so it serves only as a type.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeTextModelBuilder {
}
