/*
 * Holds no navigation actions, and the private constructor prevents instances, leaving a bare
 * companion.
 */
package com.tortario.qanda.community.ui.fragment

class WriteCommunityFragmentDirections private constructor() {
  companion object
}
