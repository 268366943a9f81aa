/*
 * Names the two ends of a range, START and END.
 */
package com.lorretec;

public enum Endpoint {
    START,
    END
}
