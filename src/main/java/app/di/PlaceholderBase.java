/*
 * Empty abstract class with no fields or methods.
 */
package app.di;

abstract public class PlaceholderBase {
}
