/*
 * Defines the cached user record as a Wire proto3 message, together with the ProtoAdapter that
 * turns it into protobuf bytes and back. Three fields (user id, unique id and the over-fourteen
 * flag) are plain proto3 scalars that are left out of the bytes while they hold their default, and
 * every other field is written only when non-null or non-empty. Encoding runs through encodedSize
 * and one of the two encode methods, and decoding runs through decode. Fields with tags or enum
 * values this code does not know are kept in unknownFields, so they survive a decode–encode round
 * trip. Instances are immutable, and changed values are made with copy.
 */
package com.tortario.qanda.data.account.model

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The constructor defaults match the values decode starts from, so decoding an empty byte array
 * gives an object equal to UserCache().
 */
class UserCache(
    @JvmField
    val userId: Int = 0,

    @JvmField
    val userType: UserType? = null,

    @JvmField
    val qanda_unique_id: String = "",

    @JvmField
    val email: String? = null,

    @JvmField
    val nickname: String? = null,

    @JvmField
    val profileImageUri: String? = null,

    @JvmField
    val socialProvider: String? = null,

    @JvmField
    val nationalNumber: String? = null,

    @JvmField
    val olderThanFourteen: Boolean = false,

    @JvmField
    val studyMessage: String? = null,

    @JvmField
    val grade: Int? = null,

    @JvmField
    val school: UserSchoolCache? = null,

    @JvmField
    val annualProfileUpdateConfigId: Int? = null,

    profile_groups: List<ProfileGroup> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserCache, Nothing>(ADAPTER, unknownFields) {
    /**
     * Stored through Wire's immutableCopyOf, so the message keeps a list the caller cannot change
     * afterwards, which keeps equals and the cached hashCode stable.
     */
    @JvmField
    val profile_groups: List<ProfileGroup> = immutableCopyOf("profile_groups", profile_groups)

    /**
     * The Nothing type parameter means there is no builder, so any call fails with AssertionError;
     * use copy to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * unknownFields is compared as well, so two messages with the same known fields but different
     * retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserCache) return false
        if (unknownFields != other.unknownFields) return false
        if (userId != other.userId) return false
        if (userType != other.userType) return false
        if (qanda_unique_id != other.qanda_unique_id) return false
        if (email != other.email) return false
        if (nickname != other.nickname) return false
        if (profileImageUri != other.profileImageUri) return false
        if (socialProvider != other.socialProvider) return false
        if (nationalNumber != other.nationalNumber) return false
        if (olderThanFourteen != other.olderThanFourteen) return false
        if (studyMessage != other.studyMessage) return false
        if (grade != other.grade) return false
        if (school != other.school) return false
        if (annualProfileUpdateConfigId != other.annualProfileUpdateConfigId) return false
        if (profile_groups != other.profile_groups) return false
        return true
    }

    /**
     * Folds unknownFields and then each field in declaration order as result * 37 + fieldHash,
     * with 0 for null fields. A message whose hash really comes out as 0 is recomputed on every
     * call, which still gives the same value because all fields are immutable.
     */
    override fun hashCode(): Int {
        // Cached in the message; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + userId.hashCode()
            result = result * 37 + (userType?.hashCode() ?: 0)
            result = result * 37 + qanda_unique_id.hashCode()
            result = result * 37 + (email?.hashCode() ?: 0)
            result = result * 37 + (nickname?.hashCode() ?: 0)
            result = result * 37 + (profileImageUri?.hashCode() ?: 0)
            result = result * 37 + (socialProvider?.hashCode() ?: 0)
            result = result * 37 + (nationalNumber?.hashCode() ?: 0)
            result = result * 37 + olderThanFourteen.hashCode()
            result = result * 37 + (studyMessage?.hashCode() ?: 0)
            result = result * 37 + (grade?.hashCode() ?: 0)
            result = result * 37 + (school?.hashCode() ?: 0)
            result = result * 37 + (annualProfileUpdateConfigId?.hashCode() ?: 0)
            result = result * 37 + profile_groups.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Uses the proto field names. user_id, qanda_unique_id and older_than_fourteen always appear,
     * nullable fields only when non-null, and profile_groups only when non-empty; strings go
     * through Wire's sanitize. For example, UserCache() prints as UserCache{user_id=0,
     * qanda_unique_id=, older_than_fourteen=false}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "user_id=$userId"
        if (userType != null) result += "user_type=$userType"
        result += "qanda_unique_id=${sanitize(qanda_unique_id)}"
        if (email != null) result += "email=${sanitize(email)}"
        if (nickname != null) result += "nickname=${sanitize(nickname)}"
        if (profileImageUri != null) result += "profile_image_uri=${sanitize(profileImageUri)}"
        if (socialProvider != null) result += "social_provider=${sanitize(socialProvider)}"
        if (nationalNumber != null) result += "national_number=${sanitize(nationalNumber)}"
        result += "older_than_fourteen=$olderThanFourteen"
        if (studyMessage != null) result += "study_message=${sanitize(studyMessage)}"
        if (grade != null) result += "grade=$grade"
        if (school != null) result += "school=$school"
        if (annualProfileUpdateConfigId != null) result += "annual_profile_update_config_id=$annualProfileUpdateConfigId"
        if (profile_groups.isNotEmpty()) result += "profile_groups=$profile_groups"
        return result.joinToString(prefix = "UserCache{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to this instance's value, and the result is built by the
     * constructor, so a passed profile_groups list is copied again.
     */
    fun copy(
        userId: Int = this.userId,
        userType: UserType? = this.userType,
        qanda_unique_id: String = this.qanda_unique_id,
        email: String? = this.email,
        nickname: String? = this.nickname,
        profileImageUri: String? = this.profileImageUri,
        socialProvider: String? = this.socialProvider,
        nationalNumber: String? = this.nationalNumber,
        olderThanFourteen: Boolean = this.olderThanFourteen,
        studyMessage: String? = this.studyMessage,
        grade: Int? = this.grade,
        school: UserSchoolCache? = this.school,
        annualProfileUpdateConfigId: Int? = this.annualProfileUpdateConfigId,
        profile_groups: List<ProfileGroup> = this.profile_groups,
        unknownFields: ByteString = this.unknownFields,
    ): UserCache = UserCache(
        userId,
        userType,
        qanda_unique_id,
        email,
        nickname,
        profileImageUri,
        socialProvider,
        nationalNumber,
        olderThanFourteen,
        studyMessage,
        grade,
        school,
        annualProfileUpdateConfigId,
        profile_groups,
        unknownFields
    )

    companion object {
        // This is the adapter passed to the Message superclass; LENGTH_DELIMITED is how the
        // message is framed when it is nested inside another message.
        @JvmField
        val ADAPTER: ProtoAdapter<UserCache> = object : ProtoAdapter<UserCache>(
            FieldEncoding.LENGTH_DELIMITED,
            UserCache::class,
            null,
            Syntax.PROTO_3,
            null,
        ) {
            // Must return exactly the byte count that encode writes: each present field's tag plus
            // payload, plus the raw unknownFields. For example, userId = 5 and qanda_unique_id =
            // "abc" with every other field at its default gives (1 + 1) + (1 + 1 + 3) = 7 bytes,
            // while a negative userId alone costs 11 bytes (1 tag byte + 10 varint bytes).
            override fun encodedSize(`value`: UserCache): Int {
                var size = value.unknownFields.size
                // These default-value checks must stay identical to the ones in both encode
                // methods, or the computed size and the written bytes will differ.
                if (value.userId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.userId)
                // Wire adapters count a null value as 0 bytes, so the optional fields need no null
                // check here.
                size += UserType.ADAPTER.encodedSizeWithTag(2, value.userType)
                if (value.qanda_unique_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.qanda_unique_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.email)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nickname)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.profileImageUri)
                size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.socialProvider)
                size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.nationalNumber)
                if (value.olderThanFourteen != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9,
                    value.olderThanFourteen)
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.studyMessage)
                size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.grade)
                size += UserSchoolCache.ADAPTER.encodedSizeWithTag(12, value.school)
                size += ProtoAdapter.INT32.encodedSizeWithTag(13, value.annualProfileUpdateConfigId)
                // asRepeated writes one tag per element with no packing, so each group costs its
                // own tag byte, and an empty list adds nothing.
                size += ProfileGroup.ADAPTER.asRepeated().encodedSizeWithTag(14, value.profile_groups)
                return size
            }

            // Writes fields in ascending tag order, then appends the retained unknown bytes
            // unchanged.
            override fun encode(writer: ProtoWriter, `value`: UserCache) {
                if (value.userId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.userId)
                UserType.ADAPTER.encodeWithTag(writer, 2, value.userType)
                if (value.qanda_unique_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.qanda_unique_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.email)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.profileImageUri)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.socialProvider)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.nationalNumber)
                // A false flag is left out, and a decoder that sees no tag 9 falls back to false,
                // so the value still round-trips.
                if (value.olderThanFourteen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.olderThanFourteen)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.studyMessage)
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.grade)
                UserSchoolCache.ADAPTER.encodeWithTag(writer, 12, value.school)
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.annualProfileUpdateConfigId)
                ProfileGroup.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.profile_groups)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so the calls run in
            // descending tag order with unknownFields first; the final bytes come out in the same
            // order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: UserCache) {
                writer.writeBytes(value.unknownFields)
                ProfileGroup.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.profile_groups)
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.annualProfileUpdateConfigId)
                UserSchoolCache.ADAPTER.encodeWithTag(writer, 12, value.school)
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.grade)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.studyMessage)
                if (value.olderThanFourteen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9,
                    value.olderThanFourteen)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.nationalNumber)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.socialProvider)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.profileImageUri)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.email)
                if (value.qanda_unique_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.qanda_unique_id)
                UserType.ADAPTER.encodeWithTag(writer, 2, value.userType)
                if (value.userId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.userId)
            }

            // Locals start at the proto3 defaults and each tag overwrites its field. An absent
            // field therefore keeps its default, a repeated singular tag keeps the last value
            // read, and profile groups are appended in arrival order. forEachTag returns the bytes
            // collected by readUnknownField and addUnknownField.
            override fun decode(reader: ProtoReader): UserCache {
                var userId: Int = 0
                var userType: UserType? = null
                var qandaUniqueId: String? = ""
                var email: String? = null
                var nickname: String? = null
                var profileImageUri: String? = null
                var socialProvider: String? = null
                var nationalNumber: String? = null
                var olderThanFourteen: Boolean? = false
                var studyMessage: String? = null
                var grade: Int? = null
                var school: UserSchoolCache? = null
                var annualProfileUpdateConfigId: Int? = null
                val profileGroups = mutableListOf<ProfileGroup>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> userId = ProtoAdapter.INT32.decode(reader)
                        // An enum number with no UserType constant is not dropped. It is stored as
                        // a varint unknown field under tag 2, userType keeps whatever it held
                        // before (null if nothing did), and encode later writes the number back
                        // through unknownFields.
                        2 -> try {
                            userType = UserType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> qandaUniqueId = ProtoAdapter.STRING.decode(reader)
                        4 -> email = ProtoAdapter.STRING.decode(reader)
                        5 -> nickname = ProtoAdapter.STRING.decode(reader)
                        6 -> profileImageUri = ProtoAdapter.STRING.decode(reader)
                        7 -> socialProvider = ProtoAdapter.STRING.decode(reader)
                        8 -> nationalNumber = ProtoAdapter.STRING.decode(reader)
                        9 -> olderThanFourteen = ProtoAdapter.BOOL.decode(reader)
                        10 -> studyMessage = ProtoAdapter.STRING.decode(reader)
                        11 -> grade = ProtoAdapter.INT32.decode(reader)
                        12 -> school = UserSchoolCache.ADAPTER.decode(reader)
                        13 -> annualProfileUpdateConfigId = ProtoAdapter.INT32.decode(reader)
                        // Unknown profile group numbers are kept the same way, under tag 14. On
                        // re-encoding they come after the known groups, because unknownFields is
                        // written after every known field.
                        14 -> try {
                            profileGroups.add(ProfileGroup.ADAPTER.decode(reader))
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // qandaUniqueId and olderThanFourteen only ever hold their non-null defaults or
                // the non-null results of STRING and BOOL decode, so these !! conversions always
                // succeed.
                return UserCache(
                    userId = userId,
                    userType = userType,
                    qanda_unique_id = qandaUniqueId!!,
                    email = email,
                    nickname = nickname,
                    profileImageUri = profileImageUri,
                    socialProvider = socialProvider,
                    nationalNumber = nationalNumber,
                    olderThanFourteen = olderThanFourteen!!,
                    studyMessage = studyMessage,
                    grade = grade,
                    school = school,
                    annualProfileUpdateConfigId = annualProfileUpdateConfigId,
                    profile_groups = profileGroups,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; every known field, including the nullable strings, is
            // carried over as is.
            override fun redact(`value`: UserCache): UserCache = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
