/*
 * These tests cover collection, ordering, coroutine-job and scheduling helpers, mostly reached
 * through AppUtils.Companion (U) and the static CoreUtils imports. Small nested classes either
 * record what a callback received (Node, Child, Rec) or break a contract on purpose, such as a
 * collection whose size disagrees with its iterator. Job states are written straight into
 * TaskJobImpl, so each completion-handler branch can be reached without running real transitions.
 */
package com.lorretec;

import static com.lorretec.CoreUtils.*;
import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LangTest {
    static final AppUtils.Companion U = AppUtils.Companion;
    /**
     * The no-op handle that helpers return when they register nothing.
     */
    static final Object NONE = NonDisposableHandle.INSTANCE;
    /**
     * "-" means the handler was never invoked; null means it ran with a null cause.
     */
    static class Node extends CompletionNode { Object seen = "-"; public void invoke(Throwable c) { seen = c; } }
    static class Child extends ChildNode { Object seen = "-"; public void invoke(Throwable c) { seen = c; } }
    static class Rec implements ContinuationHandle {
        CoroutineCtx ctx = EmptyContext.INSTANCE; Object result;
        public CoroutineCtx getContext() { return ctx; } public void resumeWith(Object r) { result = r; }
    }
    static class Src extends LinkedHashSet<Object> implements SourceSet<Object> {}
    static class Task extends FutureTask<Object> implements ListenableResult<Object> {
        Task() { super(() -> "done"); } public void addListener(Runnable r, Executor e) { e.execute(r); }
    }
    /**
     * Reports size n but iterates items, so tests can check whether array copies follow size() or
     * the iterator.
     */
    static Collection<Object> lying(int n, Object... items) {
        return new AbstractCollection<>() { public int size() { return n; } public Iterator<Object> iterator() { return List.of(items).iterator(); } };
    }
    static Object roundTrip(Object o) throws Exception { return new ObjectInputStream(new ByteArrayInputStream(U.serialize(o))).readObject(); }
    static CountedSet<String> counted(String... s) { CountedSet<String> c = new CountedSet<>(); for (String x : s) c.add(x); return c; }
    /**
     * Writes the state through the atomic updater, bypassing the job's own transitions.
     */
    static void set(TaskJobImpl j, Object s) { TaskJobImpl.STATE_UPDATER.set(j, s); }
    static Object on(TaskJobImpl j, boolean c, CompletionNode n, int m) { return invokeOnCompletion(j, c, n, m); }

    @Test public void job7_arraysAndLists() {
        String[] reuse = {"x", "x", "x", "x"}; assertSame(reuse, U.toArray(List.of("a", "b"), (Object[]) reuse));
        // The list is copied into the supplied array, a null marker goes right after the last
        // element, and the remaining slot keeps "x".
        assertArrayEquals(new String[]{"a", "b", null, "x"}, reuse);
        assertEquals(5, U.toObjectArray(lying(2, 1, 2, 3, 4, 5)).length);
        // The array length follows the iteration count, whether that is larger (5 vs 2) or smaller
        // (2 vs 5) than the reported size.
        assertEquals(2, U.toObjectArray(lying(5, 1, 2)).length);
        // Growing from 10 gives 16 when 11 is needed, and 128 when 100 is needed.
        assertEquals(List.of(16, 128), List.of(U.newCapacity(10, 11), U.newCapacity(10, 100)));
        assertThrows(AssertionError.class, () -> U.newCapacity(1, -1));
        assertTrue(U.isFunctionOfArity(1, NextMatchFunction.INSTANCE) && U.isFunctionOfArity(2, new Function2Type() {}));
        var cast = assertThrows(ClassCastException.class, () -> U.checkFunctionType(2, "s"));
        // The top stack frame is the caller, so the helper's own frames are stripped from the
        // thrown exception.
        assertEquals(LangTest.class.getName(), cast.getStackTrace()[0].getClassName());
        assertThrows(ClassCastException.class, () -> U.asMutableList(new MappedMarker() {}));
        assertThrows(NullPointerException.class, () -> U.checkEntryNotNull("k", null));
        assertThrows(IllegalArgumentException.class, () -> U.checkNonNegative(-1, "size"));
        // The failure wrapper rethrows the very same exception instance.
        IOException boom = new IOException(); assertSame(boom, assertThrows(IOException.class, () -> U.throwOnFailure(U.createFailure(boom))));
        // Equality compares per-element counts: x,x,y equals y,x,x but not x,y,y.
        assertTrue(counted("x", "x", "y").equals(counted("y", "x", "x")) && !counted("x", "x", "y").equals(counted("x", "y", "y")));
        assertEquals(List.of("a", "b"), mutableListFrom("a", "b"));
        assertEquals(0, getLastIndex1(singletonListOf(7)));
        assertEquals(Integer.class, toObjectType((ReflectedClass & JavaClassContainer) () -> int.class));
    }

    @Test public void job8_viewsAndOrderings() throws Exception {
        EnumEntries entries = new EnumEntries(Endpoint.values());
        // A value that is not an Endpoint is neither contained nor indexed, and END's last index
        // is 1.
        assertTrue(!entries.contains(Sentinel.VALUE) && entries.indexOf(Sentinel.VALUE) == -1 && entries.lastIndexOf(Endpoint.END) == 1);
        assertEquals(entries, roundTrip(entries));
        Ordering natural = new Ordering() { public int compare(Object x, Object y) { return Integer.compare((int) x, (int) y); } };
        ReverseOrdering rev = new ReverseOrdering(natural);
        // Under the reversed ordering, max picks the natural minimum, 1.
        assertEquals(1, (int) rev.max(4, 1, 3, 5));
        // Reversing a reverse gives back the original instance.
        assertTrue(rev.reverse() == natural && rev.equals(natural.reverse()));
        assertEquals(natural + ".reverse()", rev.toString());
        Src first = new Src(); Collections.addAll(first, 1, 2, 3, 4);
        Set<Object> second = new HashSet<>(List.of(4, 2, 6));
        IntersectionSet both = new IntersectionSet(first, second);
        // Iteration follows the first set's order (1,2,3,4), keeping only members also in the
        // second set.
        assertEquals(List.of(2, 4), new ArrayList<>(both));
        // The view is live: adding 3 to the second set grows its size from 2 to 3.
        second.add(3); assertEquals(3, both.size());
        InterleavedView view = new InterleavedView(new Object[]{"a", 1, "b", 2, "c", 3}, 1, 3);
        // Starting at offset 1, it reads every second slot for 3 items: indices 1, 3 and 5 give 1,
        // 2, 3.
        assertEquals(List.of(1, 2, 3), view);
        assertEquals(Map.of("k", 1), roundTrip(new SerializedMap(Map.of("k", 1))));
        Matcher digits = Pattern.compile("\\d+").matcher("a1b22"); digits.find();
        // The matcher already stands on "1"; the next match is "22", and after that there is none,
        // so null is returned.
        Object m = NextMatchFunction.INSTANCE.invoke(new MatchResultImpl(digits, "a1b22"));
        assertEquals("22", ((MatchResultImpl) m).matcher.group());
        assertNull(NextMatchFunction.INSTANCE.invoke(m));
        assertSame(Sentinel.VALUE, new SentinelRef(null, "k", 5, null).getValue());
        Tally tally = new Tally(); tally.increment();
        // TextKey equality handles null, and equal keys hash alike, so the set keeps one.
        assertTrue(new TextKey(null).equals(new TextKey(null)) && !new TextKey(null).equals(new TextKey("a")) && new HashSet<>(List.of(new TextKey("a"), new TextKey("a"))).size() == 1 && tally.secondCount == 1);
        assertEquals("null", new ElementHolder().toString());
    }

    @Test public void job9_completionHandlers() {
        TaskJobImpl job = new TaskJobImpl(true), lazy = new TaskJobImpl(false);
        Node n1 = new Node(), n2 = new Node(), n3 = new Node(), late = new Node(), reset = new Node();
        Child child = new Child(), done = new Child();
        // The arguments are job, onCancelling, node and mode. On an active job with no handlers,
        // the node itself is installed and returned.
        assertSame(n1, on(job, false, n1, 0));
        assertSame(n2, on(job, false, n2, 0));
        // A second handler turns the state into a NodeChain holding both nodes.
        NodeChain list = (NodeChain) job.currentState();
        // Invoking the cancel handler removes n2 from the chain.
        on(job, false, n3, 0); new CancelHandler(n2, 0).invoke(null);
        assertEquals(List.of(n1, n3), list.nodes);
        on(lazy, false, n1, 0); IncompleteState inactive = (IncompleteState) lazy.currentState();
        // A job created inactive keeps its handlers in an InactiveNodeChain.
        assertTrue(inactive instanceof InactiveNodeChain && inactive.nodeList().nodes.equals(List.of(n1)));
        RuntimeException root = new RuntimeException();
        set(job, new FinishingState(list, false, null)); assertSame(late, on(job, true, late, 0));
        set(job, new FinishingState(list, false, root));
        // With a root cause and mode 2, a plain node is invoked at once with the root and NONE is
        // returned. A child node is also invoked, but it is added and returned. With mode 3 the
        // node is added and not invoked.
        assertSame(NONE, on(job, true, n2, 2));
        assertSame(child, on(job, true, child, 2));
        assertSame(reset, on(job, true, reset, 3));
        assertTrue(n2.seen == root && child.seen == root && reset.seen == "-");
        set(job, new FinishingState(list, true, root)); on(job, true, done, 2); assertEquals(List.of(n1, n3, late, child, reset), list.nodes);
        set(job, "value"); assertTrue(on(job, false, n3, 0) == NONE && n3.seen == "-");
        on(job, false, n3, 2); assertNull(n3.seen);
        set(job, new FailedState(root)); on(job, false, n3, 2); assertSame(root, n3.seen);
    }

    @Test public void job9_contextsContinuationsAndCancel() {
        TaskContextKey key = new TaskContextKey() {}, other = new TaskContextKey() {}; TaskContextElement el = () -> key;
        assertTrue(getContextElement(el, key) == el && getContextElement(el, other) == null);
        // Removing a key the element does not hold returns the element unchanged; removing its own
        // key leaves the empty context.
        assertTrue(minusContextKey(el, key) == EmptyContext.INSTANCE && minusContextKey(el, other) == el);
        RuntimeException boom = new RuntimeException();
        // A failed state becomes a ResultFailure carrying its exception; any other value passes
        // through as is.
        assertSame(boom, ((ResultFailure) recoverResult(new FailedState(boom))).exception);
        assertEquals("v", recoverResult("v"));
        // The block receives "go", and its return value resumes the continuation.
        Rec rec = new Rec(); startCancellable((r, cont) -> r + "!", "go", rec); assertEquals("go!", rec.result);
        new RestrictedContinuation(rec) { protected Object invokeSuspend(Object r) { return "got " + r; } }.resumeWith("x");
        assertEquals("got x", rec.result);
        // The constructor rejects a completion whose context is not the empty one.
        rec.ctx = el; assertThrows(IllegalArgumentException.class, () -> new RestrictedContinuation(rec) { protected Object invokeSuspend(Object r) { return r; } });
        List<Object> causes = new ArrayList<>(); CancelHandler invoker = new CancelHandler((Function1Type) causes::add, 1);
        // Mode 1 forwards the cause to the wrapped function and returns Unit.
        assertSame(kotlin.Unit.INSTANCE, invoker.invoke(boom));
        assertEquals(List.of(boom), causes);
        // toString ends with the identity hash in hex inside brackets.
        assertTrue(invoker.toString().endsWith("@" + Integer.toHexString(System.identityHashCode(invoker)) + "]"));
        assertEquals("DisposeOnCancel[NonDisposableHandle]", new CancelHandler(NONE, 0).toString());
    }

    @Test public void job10_schedulingAndThreads() throws Exception {
        CountDownLatch latch = new CountDownLatch(1); Object handle = U.scheduleDelayed(30, latch::countDown);
        // The 30 ms task runs within the 5 s wait, and the returned handle is a TimedRunnable.
        assertTrue(latch.await(5, TimeUnit.SECONDS) && handle instanceof TimedRunnable);
        AtomicInteger ran = new AtomicInteger();
        // A delay this large schedules nothing and returns NONE; ran stays 0, which the check on
        // ran below relies on.
        assertSame(NONE, U.scheduleDelayed(4_611_686_018_428L, ran::incrementAndGet));
        Thread t = new NamedThreadFactory(new AtomicInteger(), 1).newThread(() -> {});
        assertTrue(t.getName().equals("CommonPool-worker-1") && t.isDaemon());
        Task task = new Task(); task.run();
        ForwardingFutureImpl future = new ForwardingFutureImpl(task);
        // The task is already done, so the direct executor runs the listener at once, bringing ran
        // to 1.
        future.addListener(ran::incrementAndGet, Runnable::run);
        assertTrue(ran.get() == 1 && future.isDone() && "done".equals(future.get()));
        assertTrue(new ForwardingFutureImpl(new Task()).cancel(true));
    }

    @Test public void job45_htmlSelection() {
        Element body = Jsoup.parse("<div><p class=x>1</p><p class=x>2</p></div><div><p class=x>3</p><p>4</p></div>").body();
        Element a = body.child(0), b = body.child(1);
        // Each root is tested itself and through its descendants. Matches keep their first-seen
        // order without duplicates: 3 from the first root, then 1 and 2 from a, while b and body
        // add nothing new.
        assertEquals(List.of("3", "1", "2"), U.resolveClosure("p.x", List.of(b.child(0), a, b, body)).eachText());
        assertThrows(IllegalArgumentException.class, () -> U.resolveClosure("", List.of(body)));
        Element div = Jsoup.parse("<div><span>a</span><p>b</p><p>c</p><span>d</span><i>e</i></div>").body().child(0);
        FirstOfTypeSelector first = new FirstOfTypeSelector();
        // Only the first child of each tag name matches: span a, p b and i e. The later p c and
        // span d are skipped.
        assertEquals(List.of("a", "b", "e"), div.children().stream().filter(e -> first.matches(div, e)).map(Element::text).toList());
    }
}
