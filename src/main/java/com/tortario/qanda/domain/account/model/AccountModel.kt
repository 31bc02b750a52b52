/*
 * Account snapshot whose isParent check matches userType case-insensitively; a null userType gives
 * false.
 */
package com.tortario.qanda.domain.account.model

data class AccountModel(
    val userId: Long,
    val userType: String?,
    val common: AccountCommonModel?,
    val student: AccountStudentModel?
) {

    val isParent: Boolean
        get() = userType?.uppercase() == "PARENT"
}
