/*
 * Holds the add/modify screen's navigation arguments and rebuilds them from a Bundle. fromBundle
 * requires the title, coverId and noteId keys and throws IllegalArgumentException when one is
 * missing or the title is null; coverItemType becomes NORMAL only when its key is absent.
 */
package com.tortario.scrapnote.ui.fragment.setting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import java.io.Serializable

data class ScrapNoteAddModifyFragmentArgs(
  val title: String,
  val coverId: Long,
  val noteId: Long,
  val coverItemType: CoverItemType = CoverItemType.NORMAL,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScrapNoteAddModifyFragmentArgs {
      // Lets the bundle load the app's classes when it unmarshals the coverItemType value.
      bundle.classLoader = ScrapNoteAddModifyFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __coverId : Long
      if (bundle.containsKey("coverId")) {
        // getLong alone would return 0 for a missing key, so the containsKey check turns a missing
        // id into an error.
        __coverId = bundle.getLong("coverId")
      } else {
        throw IllegalArgumentException("Required argument \"coverId\" is missing and does not have an android:defaultValue")
      }
      val __coverItemType : CoverItemType?
      if (bundle.containsKey("coverItemType")) {
        // Kotlin enums are Serializable, so CoverItemType takes this branch and is read with a
        // cast.
        if (Parcelable::class.java.isAssignableFrom(CoverItemType::class.java) ||
                Serializable::class.java.isAssignableFrom(CoverItemType::class.java)) {
          __coverItemType = bundle.get("coverItemType") as CoverItemType?
        } else {
          throw UnsupportedOperationException(CoverItemType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, while an absent key gets the default.
        if (__coverItemType == null) {
          throw IllegalArgumentException("Argument \"coverItemType\" is marked as non-null but was passed a null value.")
        }
      } else {
        __coverItemType = CoverItemType.NORMAL
      }
      val __noteId : Long
      if (bundle.containsKey("noteId")) {
        __noteId = bundle.getLong("noteId")
      } else {
        throw IllegalArgumentException("Required argument \"noteId\" is missing and does not have an android:defaultValue")
      }
      // The values are read in one order but passed in the constructor's order: title, coverId,
      // noteId, coverItemType.
      return ScrapNoteAddModifyFragmentArgs(__title, __coverId, __noteId, __coverItemType)
    }
  }
}
