// Stand-in for the PKI SDK's Issuer certificate filter: holds the value given in the sign options.
package certfilter;

public class IssuerCertFilter {
    public final String value;

    public IssuerCertFilter(String value) {
        this.value = value;
    }
}
