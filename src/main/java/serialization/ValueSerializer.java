package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

/**
 * Encoding side of a serializer: a descriptor plus serialize, which writes an Object to an
 * Encoder.
 */
public interface ValueSerializer {

    SerialDescriptor getDescriptor();
    void serialize(Encoder encoder, Object value);

}
