/*
 * Three states of a probe: still detecting, found, or ruled out.
 */
package com.lorretec;

public enum ProbeState {
    DETECTING, FOUND_IT, NOT_ME
}
