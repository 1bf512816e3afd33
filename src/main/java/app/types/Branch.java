/*
 * Marker interface with no members that places Branch under Node.
 */
package app.types;

public interface Branch extends Node {
}
