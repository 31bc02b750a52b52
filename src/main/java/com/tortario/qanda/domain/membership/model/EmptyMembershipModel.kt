/*
 * A single shared, stateless MembershipType instance that carries no data.
 */
package com.tortario.qanda.domain.membership.model

object EmptyMembershipModel : MembershipType
