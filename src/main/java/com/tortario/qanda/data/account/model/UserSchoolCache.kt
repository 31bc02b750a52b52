/*
 * Immutable proto3 message that carries a user's school and optional class details, with ADAPTER
 * as the only way to read or write its bytes. id and name follow proto3 scalar rules, so 0 and an
 * empty string are never written and come back as defaults; the four nullable fields are written
 * only when set, so null means absent. Decode keeps tags it does not recognise in unknownFields,
 * and encode writes them back, so those bytes survive a round trip. encodedSize and both encode
 * overrides must agree on which fields are skipped.
 */
package com.tortario.qanda.data.account.model

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class UserSchoolCache(
  id: Int = 0,
  name: String = "",
  gradeCategory: Int? = null,
  schoolClassId: Long? = null,
  schoolClassName: String? = null,
  schoolClassStatus: SchoolClassStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserSchoolCache, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  public val id: Int = id

  @JvmField
  public val name: String = name

  @JvmField
  public val gradeCategory: Int? = gradeCategory

  @JvmField
  public val schoolClassId: Long? = schoolClassId

  @JvmField
  public val schoolClassName: String? = schoolClassName

  @JvmField
  public val schoolClassStatus: SchoolClassStatus? = schoolClassStatus

  /**
   * The builder type is Nothing, so no builder exists and calling this always throws; new values
   * are made through the constructor instead.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError()
  }

  /**
   * unknownFields are compared as well, so two messages with equal known fields but different
   * preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSchoolCache) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (gradeCategory != other.gradeCategory) return false
    if (schoolClassId != other.schoolClassId) return false
    if (schoolClassName != other.schoolClassName) return false
    if (schoolClassStatus != other.schoolClassStatus) return false
    return true
  }

  /**
   * Computed once and cached in the inherited hashCode slot; 0 marks "not yet computed", so a hash
   * that really is 0 is recomputed on each call. A null field adds 0 at its step of the
   * multiply-by-37 chain.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id
      result = result * 37 + name.hashCode()
      result = result * 37 + (gradeCategory?.hashCode() ?: 0)
      result = result * 37 + (schoolClassId?.hashCode() ?: 0)
      result = result * 37 + (schoolClassName?.hashCode() ?: 0)
      result = result * 37 + (schoolClassStatus?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * id and name are always listed, nullable fields only when set, and string values go through
   * sanitize; for example id = 3, name = "x" with nothing else set prints UserSchoolCache{id=3,
   * name=x}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    result += """name=${sanitize(name)}"""
    if (gradeCategory != null) result += """grade_category=$gradeCategory"""
    if (schoolClassId != null) result += """school_class_id=$schoolClassId"""
    if (schoolClassName != null) result += """school_class_name=${sanitize(schoolClassName)}"""
    if (schoolClassStatus != null) result += """school_class_status=$schoolClassStatus"""
    return result.joinToString(prefix = "UserSchoolCache{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserSchoolCache> = object : ProtoAdapter<UserSchoolCache>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserSchoolCache::class, 
      null, 
      Syntax.PROTO_3, 
      null
    ) {
      // Must count exactly what encode writes: id and name add nothing at their defaults, and
      // encodedSizeWithTag gives 0 for a null nullable field.
      override fun encodedSize(value: UserSchoolCache): Int {
        var size = value.unknownFields.size
        if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.gradeCategory)
        size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.schoolClassId)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.schoolClassName)
        size += SchoolClassStatus.ADAPTER.encodedSizeWithTag(6, value.schoolClassStatus)
        return size
      }

      // Fields go out in ascending tag order, with preserved unknown bytes appended last.
      override fun encode(writer: ProtoWriter, value: UserSchoolCache): Unit {
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.gradeCategory)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.schoolClassId)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.schoolClassName)
        SchoolClassStatus.ADAPTER.encodeWithTag(writer, 6, value.schoolClassStatus)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse to give the
      // same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: UserSchoolCache): Unit {
        writer.writeBytes(value.unknownFields)
        SchoolClassStatus.ADAPTER.encodeWithTag(writer, 6, value.schoolClassStatus)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.schoolClassName)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.schoolClassId)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.gradeCategory)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
      }

      // Each field starts at its default or null, so a tag missing from the input leaves it there;
      // if a tag appears twice, the later value wins because each read overwrites the variable.
      override fun decode(reader: ProtoReader): UserSchoolCache {
        var id: Int = 0
        var name: String = ""
        var gradeCategory: Int? = null
        var schoolClassId: Long? = null
        var schoolClassName: String? = null
        var schoolClassStatus: SchoolClassStatus? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.INT32.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            3 -> gradeCategory = ProtoAdapter.INT32.decode(reader)
            4 -> schoolClassId = ProtoAdapter.INT64.decode(reader)
            5 -> schoolClassName = ProtoAdapter.STRING.decode(reader)
            // An enum number that SchoolClassStatus does not know is kept as an unknown varint
            // field rather than dropped, leaving schoolClassStatus null while re-encoding still
            // writes the number back.
            6 -> try {
              schoolClassStatus = SchoolClassStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return UserSchoolCache(
          id = id,
          name = name,
          gradeCategory = gradeCategory,
          schoolClassId = schoolClassId,
          schoolClassName = schoolClassName,
          schoolClassStatus = schoolClassStatus,
          unknownFields = unknownFields
        )
      }

      // Every known field is copied as is; only unknownFields is cleared.
      override fun redact(value: UserSchoolCache): UserSchoolCache = UserSchoolCache(
        id = value.id,
        name = value.name,
        gradeCategory = value.gradeCategory,
        schoolClassId = value.schoolClassId,
        schoolClassName = value.schoolClassName,
        schoolClassStatus = value.schoolClassStatus,
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
