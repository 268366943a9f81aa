/*
 * Serializes a map in a fixed form: a zero flags byte, an int count, then alternating key and
 * value objects. Reading rebuilds the entries through a HashMapBuilder. readResolve then swaps the
 * deserialized wrapper for the map itself, so readers receive a Map rather than this class.
 */
package com.lorretec;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public final class SerializedMap implements Externalizable {
    public static final MapCompanion Companion = new MapCompanion();
    private static final long serialVersionUID = 0;
    private Map<?, ?> map;

    public SerializedMap(Map<?, ?> map) {
        this.map = map;
    }

    /**
     * Externalizable needs this public no-argument constructor, because it creates the instance
     * before calling readExternal.
     */
    public SerializedMap() {
        this(MapsUtil.emptyMap());
    }

    private final Object readResolve() {
        return this.map;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        byte flags = objectInput.readByte();
        // Only flags value 0 is accepted, which is the value writeExternal writes.
        if (flags != 0) {
            throw new InvalidObjectException("Unsupported flags value: " + ((int) flags));
        }
        int size = objectInput.readInt();
        if (size < 0) {
            throw new InvalidObjectException("Illegal size value: " + size + '.');
        }
        // The size read from the stream pre-sizes the builder, and a size of 0 yields an empty
        // built map.
        HashMapBuilder builder = new HashMapBuilder(size);
        for (int index = 0; index < size; index++) {
            builder.put(objectInput.readObject(), objectInput.readObject());
        }
        this.map = builder.build();
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeByte(0);
        objectOutput.writeInt(this.map.size());
        for (Map.Entry<?, ?> entry : this.map.entrySet()) {
            objectOutput.writeObject(entry.getKey());
            objectOutput.writeObject(entry.getValue());
        }
    }
}
