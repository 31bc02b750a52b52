/*
 * Converts account and class network data into domain models through standalone extension
 * functions. Each function only reads its receiver and builds a new object: it copies fields
 * across, fills defaults for missing values, and derives display text and ids, so there is no
 * shared state or call order.
 */
package com.tortario.qanda.data.account.model

import com.tortario.qanda.domain.account.model.AccountPairing
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo
import com.tortario.qanda.domain.account.model.PairingAccepted
import com.tortario.qanda.domain.account.model.PairingAccount
import com.tortario.qanda.domain.account.model.PairingRejected
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.school.model.SchoolClass

/**
 * Missing data stays null: an absent accepted or rejected list maps to null, not an empty list,
 * and student or parent become PairingAccount only when present. The first AccountPairing argument
 * is always passed as null.
 */
fun AccountPairingResponseBody.toAccountPairing(): AccountPairing =
    AccountPairing(
        null,
        accepted = accepted?.map { item ->
            PairingAccepted(
                pairingId = item.pairingId,
                requestId = item.requestId,
                student = item.student?.let {
                    PairingAccount(
                        id = it.id,
                        realName = it.realName,
                        countryCode = it.countryCode,
                        nationalNumber = it.nationalNumber,
                    )
                },
                parent = item.parent?.let {
                    PairingAccount(
                        id = it.id,
                        realName = it.realName,
                        countryCode = it.countryCode,
                        nationalNumber = it.nationalNumber,
                    )
                }
            )
        },
        rejected = rejected?.map {
            PairingRejected(
                requestId = it.requestId,
                status = it.status,
                expireAt = it.expireAt,
                rejectReason = it.rejectReason,
                studentName = it.studentName
            )
        }
    )

fun AccountStudentSchoolInfoResponseBody.toAccountStudentSchoolInfo(): AccountStudentSchoolInfo {
    val id = this.id
    // A null or blank title falls back to name, e.g. title "  " with name "A" gives "A".
    val title = this.title
        ?.takeIf { it.isNotBlank() }
        ?: this.name
    val description = this.description
    // A missing grade category becomes 0.
    val gradeCategory = this.gradeCategory ?: 0
    return AccountStudentSchoolInfo(
        gradeCategory = gradeCategory,
        name = title,
        id = id,
        description = description,
    )
}

fun ClassDto.toSchoolClass(): SchoolClass {
    val name = name
    val grade = grade
    val category = category
    val department = department
    // Append the "반" suffix when the title does not already end with it
    val classTitle = if (classTitle.endsWith("반")) classTitle else "${classTitle}반"
    // The class id is the path segment right after "classes", e.g. "schools/3/classes/42" splits
    // so "classes" sits at index 2 and index 3 gives 42. If "classes" is the last segment,
    // getOrNull returns null.
    val classIdSplit = name.split("/")
    val classIdIndex = classIdSplit.indexOf("classes").plus(1)
    val classId = classIdSplit.getOrNull(classIdIndex)?.toLong()
    // Reads the DTO's own classTitle because the local one shadows it. Blank parts are dropped,
    // e.g. "1", "", "Science" gives "1반 / Science".
    val fullTitle: String =
        sequenceOf(
            if (this.classTitle.endsWith("반")) this.classTitle else "${this.classTitle}반",
            this.category,
            this.department
        )
            .filter { it.isNotBlank() }
            .joinToString(separator = " / ")
    // Every mapped class is marked REGISTERED, whatever the DTO holds.
    val status = User.SchoolClassStatus.REGISTERED
    return SchoolClass(
        name = name,
        grade = grade,
        category = category,
        department = department,
        classTitle = classTitle,
        classId = classId,
        fullTitle = fullTitle,
        classStatus = status
    )
}
