/*
 * Empty abstract type that printWCertificate takes as its writer parameter.
 */
package app.cert;

public abstract class CertPrinter {


}
