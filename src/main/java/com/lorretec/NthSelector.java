package com.lorretec;

import java.util.ArrayList;
import java.util.List;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/** :nth-* selector an+b; kind 0 child, 1 last child, 2 last of type, 3 of type. */
public class NthSelector extends Evaluator.CssNthEvaluator {
    private final int kind;

    public NthSelector(int a, int b, int kind) {
        super(a, b);
        this.kind = kind;
    }

    @Override
    protected int calculatePosition(Element root, Element element) {
        List<Element> siblings = new ArrayList<>();
        for (Element e : element.parent().children()) {
            if (kind < 2 || e.tag().equals(element.tag())) {
                siblings.add(e);
            }
        }
        int i = siblings.indexOf(element);
        return kind == 1 || kind == 2 ? siblings.size() - i : i + 1;
    }

    @Override
    protected String getPseudoClass() {
        return new String[]{"nth-child", "nth-last-child", "nth-last-of-type", "nth-of-type"}[kind];
    }
}
