/*
 * Declares no members; HomeCommunityWidgetModel_ implements it alongside GeneratedModel.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.community;

public interface HomeCommunityWidgetModelBuilder {
}
