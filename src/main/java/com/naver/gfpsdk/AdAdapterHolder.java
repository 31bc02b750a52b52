/*
 * Pairs one AdEventListener, fixed at construction, with an adapter wrapper that can be assigned
 * or replaced later through the public field. Both getters return null until a wrapper is set, and
 * otherwise read through that wrapper's adapter.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.provider.GfpAdAdapter;

public final class AdAdapterHolder {

    @Nullable
    public BaseAdAdapterWrapper<? extends GfpAdAdapter> adapterWrapper;
    @NonNull
    public final AdEventListener listener;

    public AdAdapterHolder(@NonNull AdEventListener listener) {
        this.listener = listener;
    }

    @Nullable
    public final String getProviderName() {
        return (adapterWrapper != null) ? adapterWrapper.gfpAdAdapter.getAdProviderName() : null;
    }

    @Nullable
    public final GfpAdAdapter getAdapter() {
        return (adapterWrapper != null) ? adapterWrapper.gfpAdAdapter : null;
    }
}
