package serialization;

import serialization.descriptors.SerialDescriptor;
import serialization.io.Encoder;

public interface ValueSerializer {

    SerialDescriptor getDescriptor();
    void serialize(Encoder encoder, Object value);

}
