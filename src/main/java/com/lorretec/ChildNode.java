package com.lorretec;

/** The handler node by which a parent job follows a child. */
public abstract class ChildNode extends CompletionNode {
}
