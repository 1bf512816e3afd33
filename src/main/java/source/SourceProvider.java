/*
 * Maps a JavaElement to its JavaSourceElement through a single source method.
 */
package source;

import elements.JavaElement;

public interface SourceProvider {
    JavaSourceElement source(JavaElement element);
}
