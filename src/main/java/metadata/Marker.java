/*
 * Declares an empty interface that implementing types satisfy without adding any methods.
 */
package metadata;

public interface Marker {
    
}
