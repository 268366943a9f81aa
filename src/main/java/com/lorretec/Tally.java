/*
 * Holds six integer counters. increment raises only secondCount; the other counters stay at zero
 * unless they are set directly.
 */
package com.lorretec;

public final class Tally {
    public int firstCount = 0;
    public int secondCount = 0;
    public int thirdCount = 0;
    public int fourthCount = 0;
    public int fifthCount = 0;
    public int sixthCount = 0;

    //增加计数
    public final void increment() {
        secondCount++;
    }
}
