/*
 * Parcelable result of VAST resolution, holding the resolved ads, the error URL templates and the
 * version string.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable
import creators.CreatorFactory
import parcelutil.ParcelUtils

data class ResolvedVast(
    val resolvedAds: List<ResolvedAd>,
    val errorUrlTemplates: ArrayList<String>,
    val version: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each ad yielded by the iterator from ParcelUtils.startList is written as a Parcelable;
        // the cast holds because ResolvedAd extends Parcelable.
        val iterator = ParcelUtils.startList(resolvedAds, out)
        while (iterator.hasNext()) {
            out.writeParcelable(iterator.next() as Parcelable, flags)
        }
        // The parcel order is ads, then URL templates, then version, and CreatorFactory has to
        // read them back in that order.
        out.writeStringList(errorUrlTemplates)
        out.writeString(version)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedVast> =
            CreatorFactory(21) as Parcelable.Creator<ResolvedVast>
    }
}
