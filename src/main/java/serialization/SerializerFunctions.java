/*
 * Static entry points for finding a BidirectionalSerializer, each passing its arguments unchanged
 * to a lookup class and returning its result. Overloads taking a java.lang.reflect.Type go to
 * TypeSerializerLookup, while those taking a KType, a TypeInfo or only a module go to
 * SerializerLookup. Every method declares IllegalAccessException and InvocationTargetException, so
 * each caller must catch or rethrow both checked exceptions.
 */
package serialization;

import serialization.modules.SerializersModule;
import types.KType;
import types.TypeInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and serves as a
 * namespace.
 */
public abstract class SerializerFunctions {
    /**
     * Forwards the module, the type and the serializers for its type arguments together, in that
     * order, to SerializerLookup.
     */
    public static final <T> BidirectionalSerializer reflectiveOrContextual(SerializersModule module, KType type, List<? extends BidirectionalSerializer> typeArguments)
            throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.reflectiveOrContextual(module, type, typeArguments);
    }

    public static final <T> BidirectionalSerializer serializer() throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializer();
    }

    public static final <T> BidirectionalSerializer serializerOrNull(KType type) throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializerOrNull(type);
    }

    public static final <T> BidirectionalSerializer serializer(KType type) throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializer(type);
    }

    public static final BidirectionalSerializer serializerOrNull(TypeInfo type) throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializerOrNull(type);
    }

    public static final BidirectionalSerializer serializer(TypeInfo type) throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializer(type);
    }

    /**
     * Overloads for java.lang.reflect.Type route to TypeSerializerLookup, keeping them apart from
     * the KType and TypeInfo paths handled by SerializerLookup.
     */
    public static final BidirectionalSerializer serializerOrNull(Type type) throws IllegalAccessException, InvocationTargetException {
        return TypeSerializerLookup.serializerOrNull(type);
    }

    public static final BidirectionalSerializer serializer(Type type) throws IllegalAccessException, InvocationTargetException {
        return TypeSerializerLookup.serializer(type);
    }

    /**
     * Overloads that take a module hand it on together with the type, so the lookup receives both
     * in one call.
     */
    public static final BidirectionalSerializer serializerOrNull(SerializersModule module, TypeInfo type) throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializerOrNull(module, type);
    }

    public static final <T> BidirectionalSerializer serializer(SerializersModule module) throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializer(module);
    }

    public static final BidirectionalSerializer serializerOrNull(SerializersModule module, Type type) throws IllegalAccessException, InvocationTargetException {
        return TypeSerializerLookup.serializerOrNull(module, type);
    }

    public static final BidirectionalSerializer serializer(SerializersModule module, TypeInfo type) throws IllegalAccessException, InvocationTargetException {
        return SerializerLookup.serializer(module, type);
    }

    public static final BidirectionalSerializer serializer(SerializersModule module, Type type) throws IllegalAccessException, InvocationTargetException {
        return TypeSerializerLookup.serializer(module, type);
    }
}
