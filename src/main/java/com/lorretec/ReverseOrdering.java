/*
 * Inverts an Ordering. compare swaps its two arguments, every max calls the forward order's min
 * and every min calls its max, and reverse returns the forward order itself. Equality and hash
 * code come from the wrapped forward order.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Iterator;

public final class ReverseOrdering extends Ordering implements Serializable {
    private static final long serialVersionUID = 0;
    final Ordering forwardOrder;

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReverseOrdering) {
            ReverseOrdering reverseOrdering = (ReverseOrdering) object;
            // Two reversed orderings are equal when their forward orderings are equal.
            return this.forwardOrder.equals(reverseOrdering.forwardOrder);
        }
        return false;
    }

    public <E> E max(E first, E second) {
        return this.forwardOrder.min(first, second);
    }

    public <E> E min(E first, E second) {
        return this.forwardOrder.max(first, second);
    }

    @Override
    public <E> E max(E first, E second, E third, E... rest) {
        return forwardOrder.min(first, second, third, rest);
    }

    @Override
    public <E> E min(E first, E second, E third, E... rest) {
        return forwardOrder.max(first, second, third, rest);
    }

    @Override
    public <E> E max(Iterator<E> iterator) {
        return forwardOrder.min(iterator);
    }

    @Override
    public <E> E min(Iterator<E> iterator) {
        return forwardOrder.max(iterator);
    }

    @Override
    public <E> E max(Iterable<E> iterable) {
        return forwardOrder.min(iterable);
    }

    @Override
    public <E> E min(Iterable<E> iterable) {
        return forwardOrder.max(iterable);
    }

    @Override
    public int compare(Object object, Object other) {
        // For example, if forward compare(1, 2) is negative, this returns forward compare(2, 1),
        // which is positive, so 2 sorts before 1.
        return forwardOrder.compare(other, object);
    }

    public int hashCode() {
        // Negating the forward hash makes a reversed ordering usually hash differently from its
        // forward ordering.
        return -this.forwardOrder.hashCode();
    }

    @Override
    public <S> Ordering reverse() {
        // Reversing twice gives back the original ordering object rather than a second wrapper.
        return forwardOrder;
    }

    public String toString() {
        String forward = String.valueOf(this.forwardOrder);
        // The extra capacity of 10 is exactly the length of ".reverse()", so a forward text of 7
        // chars gives a capacity of 17.
        return new StringBuilder(forward.length() + 10).append(forward).append(".reverse()").toString();
    }

    public ReverseOrdering(Ordering forwardOrder) {
        // Calling getClass on a null argument throws NullPointerException, so a null forward
        // ordering is rejected here instead of on a later call.
        forwardOrder.getClass();
        this.forwardOrder = forwardOrder;
    }
}
