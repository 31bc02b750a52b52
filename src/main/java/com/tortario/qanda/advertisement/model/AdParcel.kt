/*
 * A Parcelable ad record made of four scalar fields followed by four optional material objects.
 * Each optional material is written as an int flag (0 absent, 1 present), followed by its own
 * parcel data when present. createFromParcel reads the flags and materials in the same order, so
 * reordering fields on one side corrupts everything read after them.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

data class AdParcel(
    val adGroupId: Int,
    val adId: Int,
    val adUuid: String,
    val materialType: String,
    var imageMaterial: ImageMaterialParcel?,
    val mediationMaterial: MediationMaterialParcel?,
    var videoCtaMaterial: VideoCtaMaterialParcel?,
    val imageFeedMaterial: ImageFeedMaterialParcel?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(adGroupId)
        out.writeInt(adId)
        out.writeString(adUuid)
        out.writeString(materialType)
        // imageMaterial and videoCtaMaterial are var, so they cannot be smart-cast and are
        // accessed again with ?. inside the non-null branch.
        if (imageMaterial == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            imageMaterial?.writeToParcel(out, flags)
        }
        if (mediationMaterial == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mediationMaterial.writeToParcel(out, flags)
        }
        if (videoCtaMaterial == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            videoCtaMaterial?.writeToParcel(out, flags)
        }
        if (imageFeedMaterial == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            imageFeedMaterial.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdParcel> {
        override fun createFromParcel(parcel: Parcel) = AdParcel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else ImageMaterialParcel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else MediationMaterialParcel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else VideoCtaMaterialParcel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageFeedMaterialParcel.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<AdParcel>(size)
    }
}
