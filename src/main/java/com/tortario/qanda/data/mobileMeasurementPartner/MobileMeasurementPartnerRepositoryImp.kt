/*
 * Concrete implementation of MobileMeasurementPartnerRepository that adds no members.
 */
package com.tortario.qanda.data.mobileMeasurementPartner

import com.tortario.qanda.domain.payment.repository.MobileMeasurementPartnerRepository

class MobileMeasurementPartnerRepositoryImp : MobileMeasurementPartnerRepository {

}
