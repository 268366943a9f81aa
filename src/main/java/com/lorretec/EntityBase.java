/*
 * Empty base class with no fields or methods of its own.
 */
package com.lorretec;

public class EntityBase {
}
