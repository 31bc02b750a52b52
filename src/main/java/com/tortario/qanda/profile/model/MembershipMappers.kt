/*
 * Maps a domain membership model onto the membership settings value object field by field.
 */
package com.tortario.qanda.profile.model

import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.domain.membership.model.MembershipModel

internal fun MembershipModel.toMembershipSettingVO(): MembershipSettingVO {
    return MembershipSettingVO(
        productName = title,
        expiredAt = expireAt.toJavaDate().formatDateYmd(),
        isCanceled = isCanceled,
        code = productCode,
        isCoinProduct = isCoinProduct,
        productCategory = productCategory
    )
}
