/*
 * Carries the outcome of a camera flow across Android Parcels: what was taken, cropped and
 * painted, plus a request code and an image source. CameraResult picks one picture URI by
 * precedence: painted, then cropped, then taken. Each optional piece is written as an int flag, 0
 * or 1, and its payload follows only when the flag is 1. The Parcel constructors read back in
 * exactly the order writeToParcel writes, so both sides must change together, field by field. Each
 * nested result has its own CREATOR, so it can also be parceled on its own.
 */
package com.tortario.qanda.baseapp.camera.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.domain.common.model.CameraSample
import com.tortario.qanda.domain.imageupload.model.ImageKeySource

/**
 * The three stage results are vars, so later stages can be attached to an existing instance. As a
 * data class, equals and hashCode compare all five properties.
 */
data class CameraResult(
    var takeResult: TakeResult? = null,
    var cropResult: CropResult? = null,
    var paintResult: PaintResult? = null,
    var requestCode: Int = 0,
    val imageSource: ImageKeySource? = null
) : Parcelable {
    /** The picture the camera hands back: the painted one, else the cropped one, else the one taken. */
    val pictureUriStr: String?
        get() = (paintResult?.paintedUri ?: cropResult?.croppedUri ?: takeResult?.originUri)?.toString()

    /**
     * A TakeResult holding only originUrl, with no URI and no crop or paint, gives pictureUriStr
     * null. isPictureTaken is then false, and isTextQuestion is also false, because takeResult is
     * not null.
     */
    val isPictureTaken: Boolean
        get() = pictureUriStr != null

    /** The camera came back without any picture: the question is asked in text. */
    val isTextQuestion: Boolean
        get() = takeResult == null && cropResult == null && paintResult == null

    /**
     * Reads in this order: flag and take, flag and crop, flag and paint, requestCode, flag and
     * source name. A flag of 0 means nothing else is read for that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else TakeResult(parcel)
        },
        parcel.readInt().let {
            if (it == 0) null else CropResult(parcel)
        },
        parcel.readInt().let {
            if (it == 0) null else PaintResult(parcel)
        },
        parcel.readInt(),
        parcel.readInt().let {
            // The source is stored by enum name. valueOf throws IllegalArgumentException when the
            // name matches no current constant.
            if (it == 0) null else ImageKeySource.valueOf(parcel.readString()!!)
        }
    ) {
    }

    /**
     * Example layout, with take present, crop and paint absent, requestCode 7 and no source: 1,
     * take payload, 0, 0, 7, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (takeResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Calls the nested writeToParcel directly instead of writeParcelable, so no class name
            // is written. The reader matches this by calling TakeResult(parcel) directly.
            takeResult!!.writeToParcel(parcel, flags)
        }

        if (cropResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cropResult!!.writeToParcel(parcel, flags)
        }

        if (paintResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paintResult!!.writeToParcel(parcel, flags)
        }

        // Written without a presence flag, because the reader takes it as a plain int.
        parcel.writeInt(requestCode)

        if (imageSource == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(imageSource.name)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CameraResult> {
        override fun createFromParcel(parcel: Parcel): CameraResult {
            return CameraResult(parcel)
        }

        override fun newArray(size: Int): Array<CameraResult?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CameraResult> = Creator()
    }

    /**
     * The cropped image URI, plus optional crop bounds set by hand and automatic ones.
     */
    data class CropResult(
        val croppedUri: Uri,
        var cropBounds: CroppedRectRatioParcel? = null,
        var autoCropBounds: CroppedRectRatioParcel? = null
    ) : Parcelable {
        /**
         * The URI goes through writeParcelable and readParcelable. The non-null assertion matches
         * the non-null croppedUri property.
         */
        constructor(parcel: Parcel) : this(
                croppedUri = parcel.readParcelable(CropResult::class.java.classLoader)!!,
                cropBounds = parcel.readInt().let {
                    // Bounds are written by their own writeToParcel and read back through
                    // CREATOR.createFromParcel, with no class header in between.
                    if (it == 0) null else CroppedRectRatioParcel.CREATOR.createFromParcel(parcel)
                },
                autoCropBounds = parcel.readInt().let {
                    if (it == 0) null else CroppedRectRatioParcel.CREATOR.createFromParcel(parcel)
                },
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(croppedUri, flags)

            if (cropBounds == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                cropBounds!!.writeToParcel(parcel, flags)
            }

            if (autoCropBounds == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                autoCropBounds!!.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<CropResult> {
            override fun createFromParcel(parcel: Parcel): CropResult {
                return CropResult(parcel)
            }

            override fun newArray(size: Int): Array<CropResult?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CropResult> = Creator()
        }
    }

    /**
     * When present, its URI takes precedence over crop and take in pictureUriStr.
     */
    data class PaintResult(
        val paintedUri: Uri
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            paintedUri = parcel.readParcelable(PaintResult::class.java.classLoader)!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(paintedUri, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<PaintResult> {
            override fun createFromParcel(parcel: Parcel): PaintResult {
                return PaintResult(parcel)
            }

            override fun newArray(size: Int): Array<PaintResult?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaintResult> = Creator()
        }
    }

    /**
     * The source image can be given as a Uri, as a URL string, or as neither. Only isAlbum is
     * required.
     */
    data class TakeResult(
        val originUri: Uri? = null,
        val originUrl: String? = null,
        val cameraSample: CameraSample? = null,
        val isHorizontal: Boolean? = null,
        val isAlbum: Boolean
    ) : Parcelable {
        /**
         * readParcelable, readString and readSerializable each carry their own null marker, so
         * only the nullable Boolean needs an explicit presence flag.
         */
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(TakeResult::class.java.classLoader),
                parcel.readString(),
                parcel.readSerializable() as CameraSample?,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(originUri, flags)
            parcel.writeString(originUrl)
            parcel.writeSerializable(cameraSample)
            // isHorizontal takes two ints: null gives 0, false gives 1 then 0, and true gives 1
            // then 1. isAlbum always takes a single int.
            if (isHorizontal == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isHorizontal) 1 else 0)
            }
            parcel.writeInt(if (isAlbum) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<TakeResult> {
            override fun createFromParcel(parcel: Parcel): TakeResult {
                return TakeResult(parcel)
            }

            override fun newArray(size: Int): Array<TakeResult?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TakeResult> = Creator()
        }
    }
}
