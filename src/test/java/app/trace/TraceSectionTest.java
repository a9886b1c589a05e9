/*
 * Checks that TraceSection shortens long section names and that each section it opens is closed
 * under the same name, using Robolectric's record of the trace calls.
 */
package app.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class TraceSectionTest {

    @Test
    public void namesOf124CharactersOrMoreAreCut() {
        // Worked lengths: a 123-character name passes unchanged; a 124-character name becomes
        // those 124 characters plus "...", 127 in all; a 200-character name is cut to the same
        // 127.
        String name123 = "a".repeat(123);
        assertEquals(name123, TraceSection.truncateName(name123));
        assertEquals("b".repeat(124) + "...", TraceSection.truncateName("b".repeat(124)));
        assertEquals("c".repeat(124) + "...", TraceSection.truncateName("c".repeat(200)));
    }

    @Test
    public void sectionsCloseWhatTheyOpened() {
        String longName = "d".repeat(150);
        // Closing the section at the end of the try block must end it, which is why the stack of
        // open sections is empty afterwards.
        try (TraceSection section = TraceSection.create(longName)) {
            assertEquals("d".repeat(124) + "...", ShadowTrace.getCurrentSections().peek());
        }
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());

        TraceSection.beginAsyncSection(longName, 7);
        assertEquals(1, ShadowTrace.getCurrentAsyncSections().size());
        TraceSection.endAsyncSection(longName, 7);
        assertTrue(ShadowTrace.getCurrentAsyncSections().isEmpty());
        // The async section ends only because the same name and cookie 7 are passed to both calls.
        assertEquals(7, ShadowTrace.getPreviousAsyncSections().iterator().next().getCookie());
    }
}
