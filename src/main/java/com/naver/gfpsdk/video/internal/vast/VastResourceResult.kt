package com.naver.gfpsdk.video.internal.vast

import android.os.Parcel
import android.os.Parcelable

import vastresource.VastResourceProvider

internal data class VastResourceResult(
    val type: VastResourceType,
    val value: String
) :
    Parcelable {
    internal enum class VastResourceType {
        STATIC_RESOURCE_IMAGE,
        STATIC_RESOURCE_JAVASCRIPT,
        IFRAME_RESOURCE,
        HTML_RESOURCE
    }

    internal object VastResourceResultResolver {
        // Prefers a usable static resource, then an iframe resource, then an HTML resource.
        fun resolve(vastResourceProvider: VastResourceProvider): VastResourceResult? {
            val staticResources = vastResourceProvider.staticResources
            val iFrameResources = vastResourceProvider.iFrameResources
            val htmlResources = vastResourceProvider.htmlResources

            val staticResourceResults = staticResources.mapNotNull { (mimeType, value) ->
                when {
                    value.isNullOrBlank() -> null
                    IMAGE_MIME_TYPES.contains(mimeType) -> VastResourceResult(
                        VastResourceType.STATIC_RESOURCE_IMAGE,
                        value
                    )
                    "application/x-javascript" == mimeType -> VastResourceResult(
                        VastResourceType.STATIC_RESOURCE_JAVASCRIPT,
                        value
                    )
                    else -> null
                }
            }

            val staticResourceResult = staticResourceResults.firstOrNull()
            val iFrameResourceValue = iFrameResources.firstOrNull {
                it.isNotBlank()
            }

            val iFrameResourceResult = iFrameResourceValue?.let {
                VastResourceResult(VastResourceType.IFRAME_RESOURCE, iFrameResourceValue)
            }
            val htmlResourceValue = htmlResources.firstOrNull { it.isNotBlank() }
            return staticResourceResult ?: iFrameResourceResult ?: htmlResourceValue?.let {
                VastResourceResult(VastResourceType.HTML_RESOURCE, htmlResourceValue)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(value)
    }

    companion object {

        internal val IMAGE_MIME_TYPES = listOf("image/jpeg", "image/jpg", "image/png", "image/bmp", "image/gif")

        @JvmField
        val CREATOR: Parcelable.Creator<VastResourceResult> =
            object : Parcelable.Creator<VastResourceResult> {
                override fun createFromParcel(parcel: Parcel) = VastResourceResult(
                    type = VastResourceType.valueOf(parcel.readString()!!),
                    value = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<VastResourceResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
