/*
 * Collects, during a jsoup tree walk, each element that the evaluator matches against the fixed
 * root, appending it to the caller's found list in visit order.
 */
package com.lorretec;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

/** Adds to found every element of the walked tree that evaluator matches against root. */
public final class CollectingVisitor implements NodeVisitor {
    private final Element root;
    private final Elements found;
    private final Evaluator evaluator;

    public CollectingVisitor(Element root, int kind, Elements found, Evaluator evaluator) {
        this.root = root;
        this.found = found;
        this.evaluator = evaluator;
    }

    @Override
    public void head(Node node, int depth) {
        // Matching happens when a node is entered; text and other non-element nodes are skipped,
        // and root is the context for every match.
        if (node instanceof Element && evaluator.matches(root, (Element) node)) {
            found.add((Element) node);
        }
    }
}
