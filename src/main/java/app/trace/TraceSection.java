/*
 * Wraps androidx.tracing sections so that a synchronous section can open in a try-with-resources
 * block and end in close. Every name is shortened by truncateName first.
 */
package app.trace;

import androidx.tracing.Trace;

/** Class used for AutoCloseable trace sections. */
public final class TraceSection implements AutoCloseable {
    public TraceSection(String name) {
        beginSection(name);
    }

    public static void beginSection(String name) {
        Trace.beginSection(truncateName(name));
    }

    public static void beginAsyncSection(String name, int cookie) {
        Trace.beginAsyncSection(truncateName(name), cookie);
    }

    /**
     * Cuts names of 124 or more characters down to their first 124 characters followed by "...".
     */
    public static String truncateName(String name) {
        // A 200-character name becomes its first 124 characters plus "...", 127 in all, so output
        // never exceeds 127 characters. A null name fails on length().
        int threshold = 124;
        if (name.length() < threshold) {
            return name;
        }
        return name.substring(0, threshold) + "...";
    }

    public static void endSection() {
        Trace.endSection();
    }

    public static void endAsyncSection(String name, int cookie) {
        Trace.endAsyncSection(truncateName(name), cookie);
    }

    public static TraceSection create(String sectionName) {
        return new TraceSection(sectionName);
    }

    /**
     * endSection closes the section most recently begun on the current thread, so sections must
     * close in reverse order of opening.
     */
    @Override
    public void close() {
        TraceSection.endSection();
    }
}
