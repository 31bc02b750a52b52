/*
 * Declares an empty interface with no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeCommunityWidgetModelBuilder {
}
