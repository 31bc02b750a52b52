/*
 * Declares the member-less root interface that ResourceModel, and through it ContentModel,
 * extends.
 */
package app.model

interface Model
