package serialization;

import serialization.descriptors.SerialDescriptor;
import serialization.io.Decoder;

public interface DescriptorDeserializer {

    SerialDescriptor getDescriptor();
    Object deserialize(Decoder decoder);

}
