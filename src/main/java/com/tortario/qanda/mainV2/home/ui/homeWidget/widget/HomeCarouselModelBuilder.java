/*
 * Declares an empty interface that HomeCarouselModel_ implements.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeCarouselModelBuilder {
}
