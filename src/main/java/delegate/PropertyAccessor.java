package delegate;

import types.PropertyInfo;

public interface PropertyAccessor extends PropertyGetter {
    Object getValue(Object thisRef, PropertyInfo property);

    void setValue(Object thisRef, PropertyInfo property, Object value);
}
