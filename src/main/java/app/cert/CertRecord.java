/*
 * Declares an abstract class with no members of its own.
 */
package app.cert;

public abstract class CertRecord {
}
