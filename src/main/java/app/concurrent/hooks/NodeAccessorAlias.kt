/*
 * Declares an interface that extends Hook and adds no members.
 */
package app.concurrent.hooks

public interface NodeAccessorAlias : Hook
