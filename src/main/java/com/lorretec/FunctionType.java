/*
 * Root marker interface of the function types; it declares no methods.
 */
package com.lorretec;

public interface FunctionType {
}
