/*
 * Checks VisionLog against Robolectric's ShadowLog, which records log calls under the "Vision" tag
 * and answers isLoggable from the level set with setLoggable. The first test shows that each level
 * formats its arguments, and that below the threshold every call returns 0 and logs nothing. The
 * second shows how logErrorWithCause reports its cause, depending on whether DEBUG is loggable.
 */
package vision.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class VisionLogTest {

    @Test
    public void logsFormattedMessageAtEachLevelOnlyWhenLoggable() {
        ShadowLog.setLoggable("Vision", Log.VERBOSE);
        VisionLog.logError("error %d", 1);
        VisionLog.logInfo("info %s", "x");
        VisionLog.logVerbose("verbose %s", "y");
        List<LogItem> logs = ShadowLog.getLogsForTag("Vision");
        assertEquals(3, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("error 1", logs.get(0).msg);
        assertEquals(Log.INFO, logs.get(1).type);
        assertEquals("info x", logs.get(1).msg);
        assertEquals(Log.VERBOSE, logs.get(2).type);
        assertEquals("verbose y", logs.get(2).msg);

        ShadowLog.reset();
        // ASSERT is above every level used here, so none of the calls is loggable.
        ShadowLog.setLoggable("Vision", Log.ASSERT);
        assertEquals(0, VisionLog.logError("error %d", 2));
        assertEquals(0, VisionLog.logInfo("info"));
        assertEquals(0, VisionLog.logVerbose("verbose"));
        assertEquals(0, VisionLog.logErrorWithCause(new RuntimeException("E"), "timeout"));
        assertTrue(ShadowLog.getLogsForTag("Vision").isEmpty());
    }

    @Test
    public void errorWithCauseAppendsCauseTextUnlessDebugIsLoggable() {
        RuntimeException cause = new RuntimeException("E");
        ShadowLog.setLoggable("Vision", Log.ERROR);
        VisionLog.logErrorWithCause(cause, "time%s", "out");
        LogItem plain = ShadowLog.getLogsForTag("Vision").get(0);
        // With only ERROR loggable, the cause's toString is added after a colon and no throwable
        // is attached.
        assertEquals("timeout: java.lang.RuntimeException: E", plain.msg);
        assertNull(plain.throwable);

        ShadowLog.reset();
        ShadowLog.setLoggable("Vision", Log.DEBUG);
        VisionLog.logErrorWithCause(cause, "time%s", "out");
        LogItem debug = ShadowLog.getLogsForTag("Vision").get(0);
        assertEquals("timeout", debug.msg);
        // With DEBUG loggable, the message stays bare and the same exception object is passed as
        // the throwable.
        assertSame(cause, debug.throwable);
    }
}
