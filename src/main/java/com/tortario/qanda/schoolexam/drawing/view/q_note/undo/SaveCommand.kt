/*
 * Stores each undoable edit in a parcel-ready form made only of page numbers, node id lists,
 * floats, a path string and a CMD value. Each subclass writes its fields in a fixed order in
 * writeToParcel. Its CREATOR companion reads them back in exactly that order to rebuild an equal
 * object. No subclass tag is written, so a parcel can only be read back by the CREATOR of the
 * subclass that wrote it.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.undo

import android.os.Parcel
import android.os.Parcelable

sealed class SaveCommand: Parcelable {

    class SaveDrawCommand(
        override val page: Int,
        val nodeIndexList: ArrayList<Long>
    ): SaveCommand() {
        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * The layout is the page, then the list length, then each id as a long; for page 3 and ids
         * [7, 9] the parcel holds 3, 2, 7, 9.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(page)
            out.writeInt(nodeIndexList.size)
            for (i in nodeIndexList) {
                out.writeLong(i)
            }
        }

        override fun toString(): String {
            return "SaveDrawCommand" +
                    "\n\tpage: $page" +
                    "\n\tnodeIndexList: $nodeIndexList"
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
         * Parcelable mechanism looks up.
         */
        companion object CREATOR: Parcelable.Creator<SaveDrawCommand> {
            override fun createFromParcel(parcel: Parcel): SaveDrawCommand {
                val page = parcel.readInt()
                // The length written first tells how many longs follow and presizes the list; a
                // length of zero yields an empty list with no further reads.
                val size = parcel.readInt()
                val nodeIndexList = ArrayList<Long>(size)
                repeat(size) {
                    nodeIndexList.add(parcel.readLong())
                }
                return SaveDrawCommand(
                    page,
                    nodeIndexList
                )
            }

            /**
             * Returns an all-null array of the requested length, as Parcelable.Creator expects for
             * typed arrays.
             */
            override fun newArray(size: Int): Array<SaveDrawCommand?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SaveEraseCommand(
        override val page: Int,
        val nodeIndexList: ArrayList<Long>,
        val removeAll: Boolean
    ): SaveCommand() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(page)
            out.writeInt(nodeIndexList.size)
            for (i in nodeIndexList) {
                out.writeLong(i)
            }
            // The flag is written last, after all ids, as 1 for true and 0 for false.
            out.writeInt(if (removeAll) 1 else 0)
        }

        override fun toString(): String {
            return "SaveEraseCommand" +
                    "\n\tpage: $page" +
                    "\n\tnodeIndexList: $nodeIndexList" +
                    " \n\t isRemoveAll: $removeAll"
        }

        companion object CREATOR: Parcelable.Creator<SaveEraseCommand> {
            override fun createFromParcel(parcel: Parcel): SaveEraseCommand {
                val page = parcel.readInt()
                val size = parcel.readInt()
                val nodeIndexList = ArrayList<Long>(size)
                repeat(size) {
                    nodeIndexList.add(parcel.readLong())
                }
                // Any nonzero int reads as true, so only 0 restores false.
                val removeAll = parcel.readInt() != 0
                return SaveEraseCommand(
                    page,
                    nodeIndexList,
                    removeAll
                )
            }

            override fun newArray(size: Int): Array<SaveEraseCommand?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SaveLassoCommand(
        override val page: Int,
        val nodeIndexList: ArrayList<Long>,
        val beforePointX: Float,
        val beforePointY: Float,
        val afterPointX: Float,
        val afterPointY: Float
    ): SaveCommand() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(page)
            out.writeInt(nodeIndexList.size)
            for (i in nodeIndexList) {
                out.writeLong(i)
            }
            // The four floats follow the id list in the order before x, before y, after x, after
            // y, and createFromParcel must read them in that order or the points come back
            // swapped.
            out.writeFloat(beforePointX)
            out.writeFloat(beforePointY)
            out.writeFloat(afterPointX)
            out.writeFloat(afterPointY)
        }

        override fun toString(): String {
            return "SaveLassoCommand" +
                    "\n\tpage: $page" +
                    "\n\tnodeIndexList: $nodeIndexList" +
                    "\n\tbeforePoint: $beforePointX, $beforePointY" +
                    "\n\tafterPoint: $afterPointX, $afterPointY"
        }

        companion object CREATOR: Parcelable.Creator<SaveLassoCommand> {
            override fun createFromParcel(parcel: Parcel): SaveLassoCommand {
                val page = parcel.readInt()
                val size = parcel.readInt()
                val nodeIndexList = ArrayList<Long>(size)
                repeat(size) {
                    nodeIndexList.add(parcel.readLong())
                }
                val beforePointX = parcel.readFloat()
                val beforePointY = parcel.readFloat()
                val afterPointX = parcel.readFloat()
                val afterPointY = parcel.readFloat()
                return SaveLassoCommand(
                    page,
                    nodeIndexList,
                    beforePointX,
                    beforePointY,
                    afterPointX,
                    afterPointY
                )
            }

            override fun newArray(size: Int): Array<SaveLassoCommand?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SaveImageCommand(
        override val page: Int,
        val stickerPath: String,
        val cmd: CMD,
        val beforeMatrixFloatArray: FloatArray,
        val afterMatrixFloatArray: FloatArray
    ): SaveCommand() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(page)
            out.writeString(stickerPath)
            // CMD writes its own data inline at this point, and createFromParcel hands the same
            // parcel position to CMD.CREATOR, so those values sit between the path and the first
            // array.
            cmd.writeToParcel(out, flags)
            // writeFloatArray stores the length before the values, which lets createFloatArray
            // rebuild the nine-entry array without a separate size field.
            out.writeFloatArray(beforeMatrixFloatArray)
            out.writeFloatArray(afterMatrixFloatArray)
        }

        override fun toString(): String {
            return "SaveImageCommand" +
                    "\n\tpage: $page" +
                    "\n\tstickerPath: $stickerPath" +
                    "\n\tcmd: $cmd" +
                    "\n\tbeforeMatrixFloatArray: $beforeMatrixFloatArray" +
                    "\n\tafterMatrixFloatArray: $afterMatrixFloatArray"
        }

        companion object CREATOR: Parcelable.Creator<SaveImageCommand> {
            override fun createFromParcel(parcel: Parcel): SaveImageCommand {
                val page = parcel.readInt()
                // readString and createFloatArray return nullable values, and the !! below throws
                // NullPointerException on a null. A parcel written by writeToParcel here holds no
                // nulls because those fields are non-null.
                val stickerPath = parcel.readString()
                val cmd = CMD.CREATOR.createFromParcel(parcel)
                val beforeMatrixFloatArray = parcel.createFloatArray()
                val afterMatrixFloatArray = parcel.createFloatArray()
                return SaveImageCommand(
                    page,
                    stickerPath!!,
                    cmd,
                    beforeMatrixFloatArray!!,
                    afterMatrixFloatArray!!
                )
            }

            override fun newArray(size: Int): Array<SaveImageCommand?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SaveClearAllCommand(
        override val page: Int
    ): SaveCommand() {
        override fun describeContents() = 0

        /**
         * The page is the only value written and read for this subclass.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(page)
        }

        override fun toString(): String {
            return "SaveClearAllCommand" +
                    "\n\tpage: $page"
        }

        companion object CREATOR: Parcelable.Creator<SaveClearAllCommand> {
            override fun createFromParcel(parcel: Parcel): SaveClearAllCommand {
                val page = parcel.readInt()
                return SaveClearAllCommand(
                    page
                )
            }

            override fun newArray(size: Int): Array<SaveClearAllCommand?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every subclass overrides page, and each writeToParcel writes it first, so it is also the
     * first value each CREATOR reads.
     */
    abstract val page: Int
}
