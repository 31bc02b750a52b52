/*
 * Defines the parcelable records of saved edits, one subclass per kind of edit (draw, image,
 * lasso, erase, clear all), each tied to the page it belongs to. Each subclass writes its fields
 * to a Parcel in a fixed order, and its companion CREATOR reads them back in exactly that order,
 * so the two methods of a subclass must change together. Node index lists are stored as a count
 * followed by that many longs. writeToParcel writes no tag naming the subclass, so whoever reads
 * must already know which creator to call.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.undo

import android.os.Parcel
import android.os.Parcelable

sealed class SaveCommand : Parcelable {
    abstract val page: Int

    /**
     * Parcel layout: page int, list size int, then one long per node index.
     */
    class SaveDrawCommand(override val page: Int, val nodeIndexList: List<Long>) : SaveCommand() {
        override fun toString(): String {
            return "SaveDrawCommand" +
                "\n\tpage: $page" +
                "\n\tnodeIndexList: $nodeIndexList"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(page)
            // The size goes first because createFromParcel needs it to know how many longs to read
            // before stopping.
            parcel.writeInt(nodeIndexList.size)
            nodeIndexList.forEach { parcel.writeLong(it) }
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
         * on a Parcelable class.
         */
        companion object CREATOR : Parcelable.Creator<SaveDrawCommand> {
            override fun createFromParcel(parcel: Parcel) =
                SaveDrawCommand(parcel.readInt(), List(parcel.readInt()) { parcel.readLong() })

            /**
             * Returns an array of nulls of the requested length, as Parcelable.Creator requires.
             */
            override fun newArray(size: Int) = arrayOfNulls<SaveDrawCommand?>(size)
        }
    }

    class SaveImageCommand(
        override val page: Int,
        val stickerPath: String,
        val cmd: CMD,
        val beforeMatrixFloatArray: FloatArray,
        val afterMatrixFloatArray: FloatArray
    ) : SaveCommand() {
        override fun toString(): String {
            return "SaveImageCommand" +
                "\n\tpage: $page" +
                "\n\tstickerPath: $stickerPath" +
                "\n\tcmd: $cmd" +
                "\n\tbeforeMatrixFloatArray: $beforeMatrixFloatArray" +
                "\n\tafterMatrixFloatArray: $afterMatrixFloatArray"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(page)
            parcel.writeString(stickerPath)
            // cmd is written inline through its own writeToParcel, with no class name, so it has
            // to be read back with CMD.CREATOR at this same position.
            cmd.writeToParcel(parcel, flags)
            parcel.writeFloatArray(beforeMatrixFloatArray)
            parcel.writeFloatArray(afterMatrixFloatArray)
        }

        companion object CREATOR : Parcelable.Creator<SaveImageCommand> {
            /**
             * The !! calls throw if a string or array comes back null; writeToParcel always writes
             * non-null values here.
             */
            override fun createFromParcel(parcel: Parcel) = SaveImageCommand(
                parcel.readInt(),
                parcel.readString()!!,
                CMD.CREATOR.createFromParcel(parcel),
                parcel.createFloatArray()!!,
                parcel.createFloatArray()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SaveImageCommand?>(size)
        }
    }

    class SaveLassoCommand(
        override val page: Int,
        val nodeIndexList: List<Long>,
        val beforePointX: Float,
        val beforePointY: Float,
        val afterPointX: Float,
        val afterPointY: Float
    ) : SaveCommand() {
        override fun toString(): String {
            return "SaveLassoCommand" +
                "\n\tpage: $page" +
                "\n\tnodeIndexList: $nodeIndexList" +
                "\n\tbeforePoint: $beforePointX, $beforePointY" +
                "\n\tafterPoint: $afterPointX, $afterPointY"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(page)
            parcel.writeInt(nodeIndexList.size)
            nodeIndexList.forEach { parcel.writeLong(it) }
            // The four floats go in the order before X, before Y, after X, after Y, and
            // createFromParcel reads them positionally in that same order.
            parcel.writeFloat(beforePointX)
            parcel.writeFloat(beforePointY)
            parcel.writeFloat(afterPointX)
            parcel.writeFloat(afterPointY)
        }

        companion object CREATOR : Parcelable.Creator<SaveLassoCommand> {
            override fun createFromParcel(parcel: Parcel) = SaveLassoCommand(
                parcel.readInt(),
                List(parcel.readInt()) { parcel.readLong() },
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<SaveLassoCommand?>(size)
        }
    }

    class SaveEraseCommand(
        override val page: Int,
        val nodeIndexList: List<Long>,
        val isRemoveAll: Boolean
    ) : SaveCommand() {
        override fun toString(): String {
            return "SaveEraseCommand" +
                "\n\tpage: $page" +
                "\n\tnodeIndexList: $nodeIndexList" +
                " \n\t isRemoveAll: $isRemoveAll"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(page)
            parcel.writeInt(nodeIndexList.size)
            nodeIndexList.forEach { parcel.writeLong(it) }
            // The flag is stored as an int, 1 for true and 0 for false.
            parcel.writeInt(if (isRemoveAll) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SaveEraseCommand> {
            /**
             * Any non-zero int read back for the flag becomes true.
             */
            override fun createFromParcel(parcel: Parcel) = SaveEraseCommand(
                parcel.readInt(),
                List(parcel.readInt()) { parcel.readLong() },
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<SaveEraseCommand?>(size)
        }
    }

    class SaveClearAllCommand(
        override val page: Int
    ) : SaveCommand() {
        override fun toString(): String {
            return "SaveClearAllCommand\n\tpage: $page"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the page is stored; it is the sole field of this command.
            parcel.writeInt(page)
        }

        companion object CREATOR : Parcelable.Creator<SaveClearAllCommand> {
            override fun createFromParcel(parcel: Parcel) =
                SaveClearAllCommand(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<SaveClearAllCommand?>(size)
        }
    }
}
