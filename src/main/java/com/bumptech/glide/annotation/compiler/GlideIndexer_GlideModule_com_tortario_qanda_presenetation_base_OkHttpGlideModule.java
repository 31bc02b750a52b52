/*
 * Empty marker class whose @Index annotation lists one module class name.
 */
package com.bumptech.glide.annotation.compiler;

@Index(modules = "com.tortario.qanda.presenetation.base.OkHttpGlideModule")
public class GlideIndexer_GlideModule_com_tortario_qanda_presenetation_base_OkHttpGlideModule {
}
