/*
 * Named subtype of MessageLiteOrBuilder that re-declares getDefaultInstanceForType and
 * isInitialized with unchanged signatures.
 */
package app.proto;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;

public interface ProtoFourthOrBuilder extends MessageLiteOrBuilder {
	@Override
	MessageLite getDefaultInstanceForType();

	@Override
	boolean isInitialized();
}
