package com.lorretec;

import org.jsoup.select.Evaluator;

/** An :nth-of-type(an+b) selector; its one caller (FirstOfTypeSelector) makes kind 3, of type. */
public class NthSelector extends Evaluator.IsNthOfType {
    public NthSelector(int a, int b, int kind) {
        super(a, b);
    }
}
