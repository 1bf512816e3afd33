// Stand-in for the PKI SDK's set of certificate filters, keyed by filter class name (as SignOptions
// adds, removes and clones them).
package certfilter;

import java.util.LinkedHashMap;

public class CertFilterManager implements Cloneable {
    public LinkedHashMap<String, Object> filters = new LinkedHashMap<>();

    public void addFilter(Object filter) {
        filters.put(filter.getClass().getName(), filter);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CertFilterManager copy = (CertFilterManager) super.clone();
        copy.filters = new LinkedHashMap<>(filters);
        return copy;
    }
}
