/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.lorretec;

public final class MapCompanion {
}
