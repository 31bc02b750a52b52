/*
 * Declares no members; HomeSearchBarModel_ implements it alongside GeneratedModel.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.searchbar;

public interface HomeSearchBarModelBuilder {
}
