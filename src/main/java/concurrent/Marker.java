/*
 * Declares no members, so implementing it adds only the type itself.
 */
package concurrent;

public interface Marker {
}
