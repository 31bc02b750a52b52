/*
 * Supplies neighbors for a GraphSearch walk. Each node's direct supertypes are mapped to their
 * original declarations, and each class among them is passed through settings.f, with null results
 * dropped.
 */
package deserialization.bridge

import descriptors.ClassDescriptor
import graph.GraphSearch
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsSettings
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor

class SuperclassDescriptorsProvider<N>(val settings: JvmBuiltInsSettings) : GraphSearch.Neighbors<N> {
    override fun computeSupertypes(node: N): Iterable<LazyJavaClassDescriptor> {
        // Any node that is not a ClassDescriptor throws ClassCastException here, so the search
        // must only visit class descriptors.
        val superTypes = (node as ClassDescriptor)
        return superTypes.typeConstructor.supertypes.mapNotNull { superType ->
            superType.typeConstructor.declarationDescriptor?.original.let {
                if (it is ClassDescriptor) settings.f(it) else null
            }
        }
    }
}
