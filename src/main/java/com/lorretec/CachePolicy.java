/*
 * Policy that hands a reply onward in a first and a second step.
 */
package com.lorretec;

public interface CachePolicy {
    void dispatchFirst(Reply reply);

    void dispatchSecond(Reply reply);
}
