/*
 * An EntityBase subtype that adds one public, mutable title field.
 */
package com.lorretec;

public final class NamedEntity extends EntityBase implements EntityMarker {

    public String title;
}
