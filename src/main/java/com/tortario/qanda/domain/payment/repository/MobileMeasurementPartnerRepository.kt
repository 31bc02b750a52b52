/*
 * Declares an empty repository interface that has no members to implement.
 */
package com.tortario.qanda.domain.payment.repository

interface MobileMeasurementPartnerRepository
