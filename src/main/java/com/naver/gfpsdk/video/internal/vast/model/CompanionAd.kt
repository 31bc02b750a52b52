package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.internal.b_2
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import app.util2.WriteOnceDelegate
import org.xmlpull.v1.XmlPullParser
import video.vast.VastResources

@Keep
data class CompanionAd internal constructor(
    val width: Int?,
    val height: Int?,
    val id: String?,
    val assetWidth: Int?,
    val assetHeight: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val adSlotId: String?,
    val renderingMode: RenderingMode,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    val adParameters: AdParameters?,
    val companionClickTrackings: List<String>,
    val companionClickThrough: String?,
    val trackingEvents: List<Tracking>,
) : Parcelable, VastResources {

    @Keep
    enum class RenderingMode {
        DEFAULT,
        END_CARD,
        CONCURRENT;

        companion object {
            @JvmStatic fun parse(name: String?): RenderingMode? = values().find {
                it.name.equals(name, ignoreCase = true)
            }
        }
    }

    internal companion object : XmlUnmarshallable<CompanionAd> {

        private const val ATTR_AD_SLOT_ID               = ""
        private const val ATTR_HEIGHT                   = "height"
        private const val ATTR_ASSET_HEIGHT             = "assetHeight"
        private const val ATTR_EXPANDED_HEIGHT          = "expandedHeight"
        private const val ATTR_ID                       = ""
        private const val ATTR_RENDERING_MODE           = "renderingMode"
        private const val ATTR_WIDTH                    = "width"
        private const val ATTR_ASSET_WIDTH              = "assetWidth"
        private const val ATTR_EXPANDED_WIDTH           = "expandedWidth"
        private const val ELEM_AD_PARAMETERS            = "AdParameters"
        private const val ELEM_COMPANION_CLICK_THROUGH  = "CompanionClickThrough"
        private const val ELEM_COMPANION_CLICK_TRACKING = "CompanionClickTracking"
        private const val ELEM_HTML_RESOURCE            = "HTMLResource"
        private const val ELEM_IFRAME_RESOURCE          = "IFrameResource"
        private const val ELEM_STATIC_RESOURCE          = "StaticResource"
        private const val ELEM_TRACKING                 = "Tracking"
        private const val ELEM_TRACKING_EVENTS          = "TrackingEvents"

        @JvmField
        val CREATOR: Parcelable.Creator<CompanionAd> = CompanionAdCreator()

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAd {
            val width = xpp.getIntegerAttributeValue(ATTR_WIDTH)
            val height = xpp.getIntegerAttributeValue(ATTR_HEIGHT)
            val id = xpp.getStringAttributeValue(ATTR_ID)
            val assetWidth = xpp.getIntegerAttributeValue(ATTR_ASSET_WIDTH)
            val assetHeight = xpp.getIntegerAttributeValue(ATTR_ASSET_HEIGHT)
            val expandedWidth = xpp.getIntegerAttributeValue(ATTR_EXPANDED_WIDTH)
            val expandedHeight = xpp.getIntegerAttributeValue(ATTR_EXPANDED_HEIGHT)
            val adSlotID = xpp.getStringAttributeValue(ATTR_AD_SLOT_ID)
            val renderingMode: RenderingMode = RenderingMode.parse(xpp.getStringAttributeValue(ATTR_RENDERING_MODE))
                ?: RenderingMode.DEFAULT

            val staticResources = mutableListOf<StaticResource>()
            val iFrameResources = mutableListOf<String>()
            val htmlResources = mutableListOf<String>()
            val companionClickTrackings = mutableListOf<String>()
            val trackingEvents = mutableListOf<Tracking>()

            var adParameters: AdParameters? by WriteOnceDelegate()
            var companionClickThrough: String? by WriteOnceDelegate()

            // Each child element is handed to the handler registered for its name
            xpp.parseElements(
                ELEM_STATIC_RESOURCE to {
                    staticResources += StaticResource.createFromXmlPullParser(xpp)
                },
                ELEM_IFRAME_RESOURCE to {
                    b_2.l(xpp.nextStringContents(), iFrameResources)
                },
                ELEM_HTML_RESOURCE to {
                    b_2.l(xpp.nextStringContents(), htmlResources)
                },
                ELEM_AD_PARAMETERS to {
                    adParameters = AdParameters.createFromXmlPullParser(xpp)
                },
                ELEM_COMPANION_CLICK_TRACKING to {
                    b_2.l(xpp.nextStringContents(), companionClickTrackings)
                },
                ELEM_COMPANION_CLICK_THROUGH to {
                    companionClickThrough = xpp.nextStringContents()
                },
                ELEM_TRACKING_EVENTS to {
                    xpp.parseElements(
                        ELEM_TRACKING to {
                            trackingEvents += Tracking.createFromXmlPullParser(xpp)
                        }
                    )
                }
            )

            return CompanionAd(
                width = width,
                height = height,
                id = id,
                assetWidth = assetWidth,
                assetHeight = assetHeight,
                expandedWidth = expandedWidth,
                expandedHeight = expandedHeight,
                adSlotId = adSlotID,
                renderingMode = renderingMode,
                staticResources = staticResources,
                iFrameResources = iFrameResources,
                htmlResources = htmlResources,
                adParameters = adParameters,
                companionClickTrackings = companionClickTrackings,
                companionClickThrough = companionClickThrough,
                trackingEvents = trackingEvents
            )
        }
    }

    class CompanionAdCreator : Parcelable.Creator<CompanionAd> {

        override fun createFromParcel(parcel: Parcel): CompanionAd = CompanionAd(
            width                   = if (parcel.readInt() != 0) parcel.readInt() else null,
            height                  = if (parcel.readInt() != 0) parcel.readInt() else null,
            id                      = parcel.readString(),
            assetWidth              = if (parcel.readInt() != 0) parcel.readInt() else null,
            assetHeight             = if (parcel.readInt() != 0) parcel.readInt() else null,
            expandedWidth           = if (parcel.readInt() != 0) parcel.readInt() else null,
            expandedHeight          = if (parcel.readInt() != 0) parcel.readInt() else null,
            adSlotId                = parcel.readString(),
            renderingMode           = RenderingMode.valueOf(parcel.readString()!!),
            staticResources         = List(parcel.readInt()) { StaticResource.CREATOR.createFromParcel(parcel) },
            iFrameResources         = parcel.createStringArrayList()!!,
            htmlResources           = parcel.createStringArrayList()!!,
            adParameters            = if (parcel.readInt() != 0) AdParameters.CREATOR.createFromParcel(parcel) else null,
            companionClickTrackings = parcel.createStringArrayList()!!,
            companionClickThrough   = parcel.readString(),
            trackingEvents          = List(parcel.readInt()) { Tracking.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<CompanionAd?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (width != null) dest.writeInt(1).also { dest.writeInt(width) } else dest.writeInt(0)
        if (height != null) dest.writeInt(1).also { dest.writeInt(height) } else dest.writeInt(0)
        dest.writeString(id)
        if (assetWidth != null) dest.writeInt(1).also { dest.writeInt(assetWidth) } else dest.writeInt(0)
        if (assetHeight != null) dest.writeInt(1).also { dest.writeInt(assetHeight) } else dest.writeInt(0)
        if (expandedWidth != null) dest.writeInt(1).also { dest.writeInt(expandedWidth) } else dest.writeInt(0)
        if (expandedHeight != null) dest.writeInt(1).also { dest.writeInt(expandedHeight) } else dest.writeInt(0)
        dest.writeString(adSlotId)
        dest.writeString(renderingMode.name)
        // Lists of parcelables are written as their size followed by each element
        dest.writeInt(staticResources.size)
        for (staticResource in staticResources) staticResource.writeToParcel(dest, 0)
        dest.writeStringList(iFrameResources)
        dest.writeStringList(htmlResources)
        if (adParameters != null) dest.writeInt(1).also { adParameters.writeToParcel(dest, 0) } else dest.writeInt(0)
        dest.writeStringList(companionClickTrackings)
        dest.writeString(companionClickThrough)
        dest.writeInt(trackingEvents.size)
        for (trackingEvent in trackingEvents) trackingEvent.writeToParcel(dest, 0)
    }
}
