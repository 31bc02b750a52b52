/*
 * Holds one provider adapter for its whole life and an AdEventListener that is assigned later.
 * setListener stores the listener before it registers this wrapper as the adapter's log listener,
 * so log callbacks arriving after registration can already reach the listener.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.provider.GfpAdAdapter;

import listener.CategoryChipClickListener;

public abstract class BaseAdAdapterWrapper<T extends GfpAdAdapter> implements CategoryChipClickListener {

    @NonNull
    public final T gfpAdAdapter;
    public AdEventListener listener;

    public BaseAdAdapterWrapper(@NonNull T gfpAdAdapter) {
        this.gfpAdAdapter = gfpAdAdapter;
    }

    public void destroyAdapter() {
        gfpAdAdapter.destroy();
    }

    public void setListener(@NonNull AdEventListener listener) {
        this.listener = listener;
        gfpAdAdapter.setAdapterLogListener(this);
    }
}
