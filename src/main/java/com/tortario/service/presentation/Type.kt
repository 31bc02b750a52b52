/*
 * Names the policy pages; each name travels as a string to ServiceWebActivity.
 */
package com.tortario.service.presentation

enum class Type { USE_TERM, INFO_TERM, OPEARATION_POLICY, COMMUNITY_POLICY }
