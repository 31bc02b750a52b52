/*
 * Declares no navigation actions, and its private constructor blocks instances, leaving an empty
 * companion.
 */
package com.tortario.qanda.community.ui.fragment

class CategorySelectFragmentDirections private constructor() {
  companion object
}
