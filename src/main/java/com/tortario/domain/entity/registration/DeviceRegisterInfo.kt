/*
 * Carries five nullable flags; each stays null unless set, which is distinct from false.
 */
package com.tortario.domain.entity.registration

data class DeviceRegisterInfo(
    var login: Boolean? = null,
    var register: Boolean? = null,
    var google: Boolean? = null,
    var teacher: Boolean? = null,
    var student: Boolean? = null
)
