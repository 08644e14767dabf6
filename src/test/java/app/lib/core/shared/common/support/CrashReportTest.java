/*
 * Checks CrashReport. Its identifier is the file name up to the last dot, its custom data is an
 * unmodifiable snapshot of the map given at construction, and its type is JAVA. remove deletes the
 * backing file and logs the path under the FirebaseCrashlytics tag.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportDescribesAndRemovesItsFile() throws Exception {
        File file = folder.newFile("5F1A.session.cls");
        Map<String, String> data = new HashMap<>();
        data.put("screen", "cart");
        CrashReport report = new CrashReport(file, data);
        // Changing the map after construction does not reach the report, which still reads "cart".
        data.put("screen", "menu");

        assertEquals("5F1A.session", report.getIdentifier());
        assertEquals("cart", report.getCustomData().get("screen"));
        assertEquals(CrashReport.Type.JAVA, report.getType());
        // The returned custom data rejects clear with UnsupportedOperationException.
        try {
            report.getCustomData().clear();
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        report.remove();
        assertFalse(file.exists());
        assertEquals("Removing report at " + file.getPath(), ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg);
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void fileNameWithoutDotHasNoIdentifier() throws Exception {
        // With no dot in the name, the identifier cannot be cut out and getIdentifier throws
        // StringIndexOutOfBoundsException instead of returning the whole name.
        new CrashReport(folder.newFile("5F1A"), new HashMap<>()).getIdentifier();
    }
}
