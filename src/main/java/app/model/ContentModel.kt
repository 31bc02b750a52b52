/*
 * Declares a member-less interface that extends ResourceModel, and through it Model.
 */
package app.model

interface ContentModel : ResourceModel
