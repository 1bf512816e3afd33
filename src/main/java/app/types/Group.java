/*
 * Group and its nested Member both extend Node without adding members.
 */
package app.types;

public interface Group extends Node {
    public interface Member extends Node {
    }
}
