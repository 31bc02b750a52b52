/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package com.tortario.qanda.domain.membership.usecase

class GetPremiumConsentPopup
