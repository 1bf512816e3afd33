// Stand-in for the PKI SDK's Subject certificate filter: holds the value given in the sign options.
package certfilter;

public class SubjectCertFilter {
    public final String value;

    public SubjectCertFilter(String value) {
        this.value = value;
    }
}
