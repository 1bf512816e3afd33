package delegate;

import types.PropertyInfo;

public interface PropertyGetter {
    Object getValue(Object thisRef, PropertyInfo property);
}
