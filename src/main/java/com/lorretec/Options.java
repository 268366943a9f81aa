package com.lorretec;

/** Settings handed along with a load. */
public final class Options {
}
