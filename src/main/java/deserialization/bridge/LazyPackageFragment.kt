/*
 * Declares a package fragment for a module and qualified name whose getMemberScope builds nothing
 * per instance and returns the static MemberScope.a_2.b.
 */
package deserialization.bridge

import descriptorimpl.PackageFragmentBase
import descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import names.QualifiedName

class LazyPackageFragment(module: ModuleDescriptor, fqName: QualifiedName) :
    PackageFragmentBase(module, fqName) {
    override fun getMemberScope(): MemberScope {
        return MemberScope.a_2.b
    }
}
