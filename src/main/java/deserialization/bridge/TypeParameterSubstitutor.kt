/*
 * Builds a type substitution that maps each type parameter of from onto the matching parameter of
 * to, paired by position, as that parameter's default type after a().
 */
package deserialization.bridge

import descriptorimpl.ClassDescriptorImplBase
import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.typeUtil.a
import org.jetbrains.annotations.NotNull
import types.ConstructorSubstitution
import types.TypeSubstitution

object TypeParameterSubstitutor {

    @JvmStatic
    @NotNull
    fun createSubstitution(@NotNull from: ClassDescriptor, @NotNull to: ClassDescriptorImplBase): TypeSubstitution {
        // With assertions disabled this check does not run, and zip stops at the shorter list,
        // leaving the extra parameters unmapped.
        assert(from.declaredTypeParameters.size == to.declaredTypeParameters.size)
        return ConstructorSubstitution.fromMap(
            from.declaredTypeParameters.map { it.typeConstructor }
                .zip(to.declaredTypeParameters.map { it.defaultType.a() })
                .toMap()
        )
    }

}
