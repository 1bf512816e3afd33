// Stand-in for the PKI SDK's base signing configuration: the filters every signing starts from.
package config;

import certfilter.CertFilterManager;

public class SignConfig {
    public CertFilterManager certFilterManager = new CertFilterManager();
}
