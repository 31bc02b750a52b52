/*
 * Fluent builder that copies the editable user fields from a UserProperties, lets setters
 * overwrite them, and builds a new UserProperties. The source object is kept unchanged and stays
 * available through getProperties.
 */
package com.naver.gfpsdk

import androidx.annotation.Keep
import com.naver.gfpsdk.internal.properties.UserProperties

@Keep
class UserPropertiesBuilder(private val properties: UserProperties) {

    private var id: String? = properties.id
    private var gender: GenderType? = properties.gender
    private var yob: Int? = properties.yob
    private var country: String? = properties.country
    private var language: String? = properties.language

    fun build(): UserProperties {
        // _userAgent is carried over from the source unchanged; cookies are always replaced by an
        // empty map, whatever the source held.
        return UserProperties(
            _userAgent = properties._userAgent,
            id = id,
            gender = gender,
            yob = yob,
            country = country,
            language = language,
            cookies = emptyMap()
        )
    }

    fun country(country: String): UserPropertiesBuilder {
        this.country = country
        return this
    }

    fun gender(gender: GenderType): UserPropertiesBuilder {
        this.gender = gender
        return this
    }

    /**
     * Returns the object passed to the constructor, not a built result, so setter changes never
     * show here.
     */
    fun getProperties(): UserProperties {
        return properties
    }

    fun id(id: String): UserPropertiesBuilder {
        this.id = id
        return this
    }

    fun language(language: String): UserPropertiesBuilder {
        this.language = language
        return this
    }

    fun yob(yob: Int): UserPropertiesBuilder {
        this.yob = yob
        return this
    }
}
