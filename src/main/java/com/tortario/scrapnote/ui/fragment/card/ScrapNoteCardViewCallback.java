package com.tortario.scrapnote.ui.fragment.card;

import reflect.KProperty;

import results.ResultListener;

public final class ScrapNoteCardViewCallback implements ResultListener {
    // The delivered value is read but not used.
    @Override
    public final void onResult(Object result) {
        String str = (String) result;
        KProperty<Object>[] properties = ScrapNoteCardViewFragment.delegatedProperties;
    }
}
