/*
 * Declares an empty interface with no methods, usable as a marker type.
 */
package app.chat2;

public interface EmptyMarkerT {
}
