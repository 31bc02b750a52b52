/*
 * Defines the screen names for the community screens, each handing ScreenName either a fixed
 * string such as "community_post_detail" or, for tabs, a string built from a tab type. All of them
 * are Parcelable. The tab class writes its tab type and rebuilds itself from it, while every
 * singleton object writes one int that its CREATOR reads back before returning that same object.
 * The write and read sides of each type must stay in step, because the parcel carries no other
 * marker of where one value ends and the next begins.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

/**
 * The nested types extend ScreenName directly rather than this sealed class, so they are grouped
 * here by nesting only, and a when over CommunityScreenName does not list them as its cases.
 */
sealed class CommunityScreenName : ScreenName(null) {
    /**
     * This is the only type here that holds state; the name passed up is "community_" plus the tab
     * type, so a tabType of "feeds" yields "community_feeds".
     */
    class CommunityTabScreenName(val tabType: String) : ScreenName("community_$tabType") {
        override fun toString(): String {
            return "CommunityTabScreenName(tabType=$tabType)"
        }

        /**
         * Equality rests on tabType alone, since this is a plain class and not a data class; two
         * instances built from "feeds" are equal and hash alike, so any added field must be added
         * to both equals and hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommunityTabScreenName) return false

            if (tabType != other.tabType) return false

            return true
        }

        override fun hashCode(): Int {
            return tabType.hashCode()
        }

        /**
         * Zero means the parcel content holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only tabType goes into the parcel; the "community_" string is rebuilt by the constructor
         * on read, so the layout is one string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabType)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<CommunityTabScreenName> {

                override fun createFromParcel(parcel: Parcel): CommunityTabScreenName? {
                    // The !! throws NullPointerException if the parcel holds null at this spot;
                    // writeToParcel writes the non-null tabType, so a matching write and read
                    // never reach it.
                    return CommunityTabScreenName(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<CommunityTabScreenName?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    /**
     * Singleton screen name for the hashtag feed; after unparceling, the creator hands back this
     * same object instead of a new instance, so identity checks and when branches on it still
     * match.
     */
    object CommunityFeedsHashTagScreenName : ScreenName("community_feeds_hashtag") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value 1 is never inspected on read; only the fact that exactly one int is
            // written matters, so this and the read in createFromParcel must change together.
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityFeedsHashTagScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityFeedsHashTagScreenName? {
                // Consuming the int keeps the parcel position aligned, so values written after
                // this one in an enclosing parcel are read from the right offset.
                parcel.readInt()
                return CommunityFeedsHashTagScreenName
            }

            override fun newArray(size: Int): Array<CommunityFeedsHashTagScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same one-int layout as the hashtag object, under the name
     * "community_search_result".
     */
    object CommunitySearchResultScreenName : ScreenName("community_search_result") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunitySearchResultScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunitySearchResultScreenName? {
                parcel.readInt()
                return CommunitySearchResultScreenName
            }

            override fun newArray(size: Int): Array<CommunitySearchResultScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton for the delete popup; its CREATOR, like every one here, is found through the class
     * name written alongside the value, so renaming the object changes what an older parcel can
     * resolve.
     */
    object CommunityDeletePopupScreenName : ScreenName("community_delete_popup") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityDeletePopupScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityDeletePopupScreenName? {
                parcel.readInt()
                return CommunityDeletePopupScreenName
            }

            override fun newArray(size: Int): Array<CommunityDeletePopupScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton whose name string is "community_other_user_profile_accepted_solution"; it uses the
     * same write-one-int, read-one-int parcel layout.
     */
    object CommunityOtherUserProfileAcceptedSolution :
            ScreenName("community_other_user_profile_accepted_solution") {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityOtherUserProfileAcceptedSolution> {
            override fun createFromParcel(parcel: Parcel): CommunityOtherUserProfileAcceptedSolution? {
                parcel.readInt()
                return CommunityOtherUserProfileAcceptedSolution
            }

            override fun newArray(size: Int): Array<CommunityOtherUserProfileAcceptedSolution?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Singleton for the other user's profile under "community_other_user_profile"; unparceling
     * returns this object, not a copy.
     */
    object CommunityOtherUserProfileScreenName : ScreenName("community_other_user_profile") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityOtherUserProfileScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityOtherUserProfileScreenName? {
                parcel.readInt()
                return CommunityOtherUserProfileScreenName
            }

            override fun newArray(size: Int): Array<CommunityOtherUserProfileScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The string passed up is "community_my_profile_feed", which is what ScreenName receives
     * regardless of the object's Kotlin name.
     */
    object CommunityMyProfileScreenName : ScreenName("community_my_profile_feed") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityMyProfileScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityMyProfileScreenName? {
                parcel.readInt()
                return CommunityMyProfileScreenName
            }

            override fun newArray(size: Int): Array<CommunityMyProfileScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton for the answer detail screen; its parcel holds a single ignored int.
     */
    object CommunityAnswerDetailScreenName : ScreenName("community_answer_detail") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityAnswerDetailScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityAnswerDetailScreenName? {
                parcel.readInt()
                return CommunityAnswerDetailScreenName
            }

            override fun newArray(size: Int): Array<CommunityAnswerDetailScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton for the post detail screen, named "community_post_detail".
     */
    object CommunityPostDetailScreenName : ScreenName("community_post_detail") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityPostDetailScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityPostDetailScreenName? {
                parcel.readInt()
                return CommunityPostDetailScreenName
            }

            override fun newArray(size: Int): Array<CommunityPostDetailScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton named "community_feeds_category", which differs from "community_category_list"
     * below; the two objects stay distinct.
     */
    object CommunityFeedCategoryScreenName : ScreenName("community_feeds_category") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityFeedCategoryScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityFeedCategoryScreenName? {
                parcel.readInt()
                return CommunityFeedCategoryScreenName
            }

            override fun newArray(size: Int): Array<CommunityFeedCategoryScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton for the category list under "community_category_list".
     */
    object CommunityCategoryListScreenName : ScreenName("community_category_list") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityCategoryListScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityCategoryListScreenName? {
                parcel.readInt()
                return CommunityCategoryListScreenName
            }

            override fun newArray(size: Int): Array<CommunityCategoryListScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton for the writing screen; as with the others, createFromParcel must keep reading
     * exactly the one int that writeToParcel writes.
     */
    object CommunityWritingScreenName : ScreenName("community_writing") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<CommunityWritingScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityWritingScreenName? {
                parcel.readInt()
                return CommunityWritingScreenName
            }

            override fun newArray(size: Int): Array<CommunityWritingScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }
}
