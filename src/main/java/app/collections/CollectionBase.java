/*
 * Abstract type combining java.util.Collection with Node; it adds no members of its own.
 */
package app.collections;

import app.types.Node;

import java.util.Collection;

public abstract class CollectionBase implements Collection, Node {
}
