/*
 * Groups three reflective Method references, exposed as plain Java fields through JvmField.
 */
package app.reflect

import java.lang.reflect.Method

class MethodAccessors(
    @JvmField val readMethod: Method,
    @JvmField val writeMethod: Method,
    @JvmField val checkMethod: Method
)
