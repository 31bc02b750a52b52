/*
 * Defines singleton screen names for the bottom navigation tabs and the menu, each passing a fixed
 * string to ScreenName except the home tab, which gets its name through HomeScreenName. Each
 * object is Parcelable in the same way: writeToParcel puts one int into the parcel, and the static
 * CREATOR reads that int back and returns the object itself. Because no instance is ever created
 * on read, a tab restored from a parcel compares identical to the one in code.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

/**
 * As in the community group, the members extend ScreenName or HomeScreenName directly rather than
 * this sealed class, so it serves only as a shared outer scope for their names.
 */
sealed class GnbTabScreenName : ScreenName(null) {
    /**
     * Study tab, named "study_tab"; the single written int only keeps the parcel layout matched
     * with the read in createFromParcel.
     */
    object StudyTabScreenName : ScreenName("study_tab") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StudyTabScreenName> {
            override fun createFromParcel(parcel: Parcel): StudyTabScreenName? {
                parcel.readInt()
                return StudyTabScreenName
            }

            override fun newArray(size: Int): Array<StudyTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * School exam tab, which passes "schoolexam" with no separator.
     */
    object SchoolExamTabScreenName : ScreenName("schoolexam") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SchoolExamTabScreenName> {
            override fun createFromParcel(parcel: Parcel): SchoolExamTabScreenName? {
                parcel.readInt()
                return SchoolExamTabScreenName
            }

            override fun newArray(size: Int): Array<SchoolExamTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * This singleton shares its simple name with CommunityScreenName.CommunityTabScreenName, but
     * they are unrelated types; this one is stateless and named "community_main", so code
     * importing both has to qualify which it means.
     */
    object CommunityTabScreenName : ScreenName("community_main") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityTabScreenName> {
            override fun createFromParcel(parcel: Parcel): CommunityTabScreenName? {
                parcel.readInt()
                return CommunityTabScreenName
            }

            override fun newArray(size: Int): Array<CommunityTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Biz tab under the name "biz"; it uses the same one-int parcel layout.
     */
    object BizTabScreenName : ScreenName("biz") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BizTabScreenName> {
            override fun createFromParcel(parcel: Parcel): BizTabScreenName? {
                parcel.readInt()
                return BizTabScreenName
            }

            override fun newArray(size: Int): Array<BizTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The name handed to ScreenName here is "camera", which is the string ScreenName receives for
     * this tab.
     */
    object SearchTabScreenName : ScreenName("camera") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTabScreenName> {
            override fun createFromParcel(parcel: Parcel): SearchTabScreenName? {
                parcel.readInt()
                return SearchTabScreenName
            }

            override fun newArray(size: Int): Array<SearchTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Explore tab, named "explore".
     */
    object ExploreTabScreenName : ScreenName("explore") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExploreTabScreenName> {
            override fun createFromParcel(parcel: Parcel): ExploreTabScreenName? {
                parcel.readInt()
                return ExploreTabScreenName
            }

            override fun newArray(size: Int): Array<ExploreTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Tutor tab, which passes "tutor_intro_web" as its screen name.
     */
    object TutorTabScreenName : ScreenName("tutor_intro_web") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TutorTabScreenName> {
            override fun createFromParcel(parcel: Parcel): TutorTabScreenName? {
                parcel.readInt()
                return TutorTabScreenName
            }

            override fun newArray(size: Int): Array<TutorTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Menu singleton, named "menu"; it sits in this group, though the name has no "tab" in it.
     */
    object MenuScreenName : ScreenName("menu") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuScreenName> {
            override fun createFromParcel(parcel: Parcel): MenuScreenName? {
                parcel.readInt()
                return MenuScreenName
            }

            override fun newArray(size: Int): Array<MenuScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The only member built on HomeScreenName, called with no argument, so its name string is set
     * there and not given here.
     */
    object HomeTabScreenName : HomeScreenName() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeTabScreenName> {
            override fun createFromParcel(parcel: Parcel): HomeTabScreenName? {
                // The int is read and discarded, and the existing object is returned.
                parcel.readInt()
                return HomeTabScreenName
            }

            override fun newArray(size: Int): Array<HomeTabScreenName?> {
                return arrayOfNulls(size)
            }
        }

    }
}
