/*
 * Empty marker interface; MembershipModel implements it, sharing this common type.
 */
package com.tortario.qanda.domain.membership.model

interface MembershipType {
}
