/*
 * Declares a member-less interface that extends Model and is itself extended by ContentModel.
 */
package app.model

interface ResourceModel : Model
