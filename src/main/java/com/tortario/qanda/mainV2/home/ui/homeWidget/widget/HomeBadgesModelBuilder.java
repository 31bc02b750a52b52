/*
 * Empty builder interface that HomeBadgesModel_ implements next to Epoxy's GeneratedModel.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeBadgesModelBuilder {
}
