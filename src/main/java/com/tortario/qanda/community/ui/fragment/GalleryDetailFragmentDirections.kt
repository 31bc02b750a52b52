/*
 * Navigation directions from the gallery detail screen to the crop screen. The action carries a
 * SelectedImageParcel and a position, which it writes into a Bundle under the keys "data" and
 * "position". Equality and hashing use both values, so two actions built from equal arguments are
 * treated as the same.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.qanda.community.R
import com.tortario.qanda.community.model.SelectedImageParcel
import java.io.Serializable

class GalleryDetailFragmentDirections private constructor() {
  class ActionGalleryDetailFragmentToGalleryCropFragment(
    public val `data`: SelectedImageParcel,
    public val position: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_galleryDetailFragment_to_galleryCropFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This runtime check picks how the image is stored: Parcelable is tried before Serializable,
      // and a type implementing neither makes getArguments throw.
      if (Parcelable::class.java.isAssignableFrom(SelectedImageParcel::class.java)) {
        result.putParcelable("data", this.`data` as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SelectedImageParcel::class.java)) {
        result.putSerializable("data", this.`data` as Serializable)
      } else {
        throw UnsupportedOperationException(SelectedImageParcel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("position", this.position)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Exact class comparison, so only another instance of this action can be equal.
      if (other == null || other::class != this::class) return false

      other as ActionGalleryDetailFragmentToGalleryCropFragment

      if (this.`data` != other.`data`) return false
      if (this.position != other.position) return false

      return true
    }

    override fun hashCode(): Int {
      var result = this.`data`.hashCode()
      // Combines the two hashes in the usual 31-multiplier way, for example a data hash of 10 with
      // position 3 gives 31 * 10 + 3 = 313.
      result = 31 * result + (this.position)
      return result
    }

    override fun toString(): String {
      return "ActionGalleryDetailFragmentToGalleryCropFragment(" +
              "data=" + this.`data` +
              ", position=" + this.position +
              ")"
    }
  }

  companion object
}
