// Stand-in for the PKI SDK's cache filter (SignOptions removes it by class name).
package certfilter;

public class CacheCertFilter {
}
