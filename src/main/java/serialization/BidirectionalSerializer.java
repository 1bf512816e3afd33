package serialization;

import serialization.descriptors.SerialDescriptor;
import serialization.io.Decoder;
import serialization.io.Encoder;

public interface BidirectionalSerializer extends ValueSerializer, DescriptorDeserializer {
    SerialDescriptor getDescriptor();

    Object deserialize(Decoder decoder);

    void serialize(Encoder encoder, Object value);
}
