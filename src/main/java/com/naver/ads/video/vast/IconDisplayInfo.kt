/*
 * Wraps a resolved icon together with a resource code and value, and exposes each icon property by
 * reading it from the wrapped icon once, at construction. The code is matched against a fixed set
 * of known message codes to pick a static resource entry. Parceling writes the code, the value and
 * the wrapped icon in that order, and the shared CreatorFactory that rebuilds instances has to
 * read them in the same order.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import creators.CreatorFactory

data class IconDisplayInfo(
    val resourceCode: String?,
    val resourceValue: String?,
    val resolvedIcon: ResolvedIcon,
) : ResolvedIcon, Parcelable {

    /**
     * Exact, case-sensitive match; a null or unknown code gives null. Being declared in the body,
     * it takes no part in the data class equals or copy.
     */
    private val staticResource: IconStaticResource? = IconStaticResource.values()
        .find { it.code == resourceCode }

    /**
     * Each of these is read from the wrapped icon when this object is built, rather than looked up
     * on every access.
     */
    override val program: String? = resolvedIcon.program
    override val width: Int? = resolvedIcon.width
    override val height: Int? = resolvedIcon.height
    override val xPosition: String? = resolvedIcon.xPosition
    override val yPosition: String? = resolvedIcon.yPosition
    override val duration: Long = resolvedIcon.duration
    override val offset: Long = resolvedIcon.offset
    override val apiFramework: String? = resolvedIcon.apiFramework
    override val clickThroughUrlTemplate = resolvedIcon.clickThroughUrlTemplate
    override val clickTrackingUrlTemplates = resolvedIcon.clickTrackingUrlTemplates
    override val customClickUrlTemplates = resolvedIcon.customClickUrlTemplates
    override val impressionUrlTemplates = resolvedIcon.impressionUrlTemplates
    override val staticResources = resolvedIcon.staticResources
    override val iFrameResources = resolvedIcon.iFrameResources
    override val htmlResources = resolvedIcon.htmlResources

    @Keep
    enum class IconStaticResource(val code: String) {
        NDA_PROVIDER("NDA.MESSAGE.PROVIDER_NOTICE"),
        NDA_AD_PROVIDER("NDA.MESSAGE.AD_PROVIDER_NOTICE"),
        NDA_ELECTION_AD("NDA.MESSAGE.ELECTION_AD"),
        NDA_EVENT_ALERT("NDA.MESSAGE.EVENT_ALERT"),
        NDA_KEYWORD_AD("NDA.MESSAGE.KEYWORD_AD"),
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel format, and reading must follow it exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resourceCode)
        out.writeString(resourceValue)
        out.writeParcelable(resolvedIcon, flags)
    }

    companion object {
        @Suppress("unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IconDisplayInfo> =
            CreatorFactory(20) as Parcelable.Creator<IconDisplayInfo>
    }
}
