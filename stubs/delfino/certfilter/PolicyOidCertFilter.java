// Stand-in for the PKI SDK's PolicyOid certificate filter: holds the value given in the sign options.
package certfilter;

public class PolicyOidCertFilter {
    public final String value;

    public PolicyOidCertFilter(String value) {
        this.value = value;
    }
}
