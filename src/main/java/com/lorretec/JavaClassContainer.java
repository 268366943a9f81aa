/*
 * Implementers hand back a Java Class object through one method.
 */
package com.lorretec;

public interface JavaClassContainer {
    Class<?> toJavaClass();
}
