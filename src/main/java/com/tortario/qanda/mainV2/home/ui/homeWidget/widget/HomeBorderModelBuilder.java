/*
 * Declares an empty interface that HomeBorderModel_ implements.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeBorderModelBuilder {
}
