/*
 * Empty marker type implemented by HomeContentCardsModel_, with no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeContentCardsModelBuilder {}
