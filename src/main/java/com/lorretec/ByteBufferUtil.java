/*
 * Moves a buffer's position back to zero without changing its limit.
 */
package com.lorretec;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    public static void rewind(ByteBuffer buffer) {
        buffer.position(0);
    }
}
