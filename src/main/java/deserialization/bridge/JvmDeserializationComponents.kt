/*
 * Builds the JVM deserialization setup. The constructor hands the storage manager, finder and
 * module to the superclass. The init block then stores a DeserializationComponents in the
 * inherited field a. That bundle takes this object twice, once wrapped in
 * DeserializedClassDataFinder and once directly as a component, so a is filled only after the
 * superclass constructor has run.
 */
package deserialization.bridge

import collectionutils.CollectionsHelper
import deserialization.AnnotationLoader
import deserialization.DeserializationComponents
import deserialization.DeserializedClassDataFinder
import deserialization.ErrorReporter
import deserialization.TypeSettings
import descriptorfactory.ModuleClassDescriptorFactory
import finders.MetadataFinder
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsSettings
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import protocol.SerializerProtocol
import sam.SamConversionResolver

class JvmDeserializationComponents(
    storageManager: LockBasedStorageManager,
    finder: MetadataFinder,
    moduleDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.c_2,
    notFoundClasses: NotFoundClasses,
    additionalClassPartsProvider: JvmBuiltInsSettings,
    platformDependentDeclarationFilter: JvmBuiltInsSettings,
    kotlinTypeChecker: kotlin.reflect.jvm.internal.impl.types.checker.b_2,
    samConversionResolver: SamConversionResolver
) : kotlin.reflect.jvm.internal.impl.serialization.deserialization.a_2(
    storageManager,
    finder,
    moduleDescriptor
) {
    init {
        // Errors are dropped through ErrorReporter.DO_NOTHING. SerializerProtocol.INSTANCE feeds
        // both the annotation loader and the extension registry. Both class descriptor factories
        // are built from the same storage manager and module.
        this.a = DeserializationComponents(
            storageManager, moduleDescriptor,
            DeserializedClassDataFinder(this), AnnotationLoader(moduleDescriptor, notFoundClasses, SerializerProtocol.INSTANCE), this, ErrorReporter.DO_NOTHING,
            TypeSettings.Default.INSTANCE, CollectionsHelper.listOf(ModuleClassDescriptorFactory(storageManager, moduleDescriptor), kotlin.reflect.jvm.internal.impl.builtins.jvm.a_2(storageManager, moduleDescriptor)),
            notFoundClasses, additionalClassPartsProvider, platformDependentDeclarationFilter,
            SerializerProtocol.INSTANCE.registry, kotlinTypeChecker, samConversionResolver
        )
    }
}
