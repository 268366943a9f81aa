/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com.lorretec;

public abstract class ForwardingBase {
}
