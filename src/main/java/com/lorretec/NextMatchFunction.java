/*
 * Wraps MatchResult.next() as a one-argument function object, with a single shared INSTANCE.
 * Invoking it on a match returns whatever next() returns for that match.
 */
package com.lorretec;

public final class NextMatchFunction
        extends FunctionReferenceBase
        implements Function1Type {
    public static final NextMatchFunction INSTANCE;

    public final MatchResult invoke(MatchResult match) {
        // The argument must be a MatchResultImpl, or the cast throws.
        MatchResultImpl result = (MatchResultImpl) match;
        return result.next();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((MatchResult) o);
    }

    public NextMatchFunction() {
        // Passes an arity of 1, the owner class and the JVM signature of next to the function
        // reference base.
        super(1, MatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);
    }

    static {
        INSTANCE = new NextMatchFunction();
    }
}
