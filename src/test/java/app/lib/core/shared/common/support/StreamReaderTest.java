/*
 * Plain JUnit tests for two StreamReader helpers. TrackIdGenerator must have generateNewId called
 * before any of its ids can be read. EsInfo exposes, as a read-only view, the language list it was
 * given.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StreamReaderTest {

    @Test
    public void idsGrowByIncrementWithGroupPrefix() {
        // Arguments are group 3, first id 1 and step 8; Integer.MIN_VALUE as the group gives ids
        // without a prefix.
        StreamReader.TrackIdGenerator grouped = new StreamReader.TrackIdGenerator(3, 1, 8);
        StreamReader.TrackIdGenerator plain = new StreamReader.TrackIdGenerator(Integer.MIN_VALUE, 1, 8);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            grouped.generateNewId();
            plain.generateNewId();
            ids.add(grouped.getFormatId() + " " + plain.getFormatId());
        }
        // The ids go 1, 9 and 17; with a group, each is written as group/id.
        assertEquals("[3/1 1, 3/9 9, 3/17 17]", ids.toString());
        assertEquals(17, grouped.getTrackId());
    }

    @Test
    public void idsBeforeGenerateNewIdThrow() {
        StreamReader.TrackIdGenerator generator = new StreamReader.TrackIdGenerator(3, 1, 8);
        try {
            generator.getFormatId();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            generator.getTrackId();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void esInfoListsTheCallersLanguages() {
        // A null language list comes back as an empty list.
        assertTrue(new StreamReader.EsInfo(15, "eng", null, new byte[0]).languageInfos.isEmpty());

        List<StreamReader.LanguageInfo> languages = new ArrayList<>();
        StreamReader.EsInfo info = new StreamReader.EsInfo(6, "ara", languages, new byte[0]);
        // Added after construction yet visible below, so EsInfo reflects the caller's list rather
        // than a snapshot of it.
        languages.add(new StreamReader.LanguageInfo("ara", 1, new byte[]{1}));
        assertEquals("ara", info.languageInfos.get(0).language);
        try {
            // The exposed list refuses changes.
            info.languageInfos.clear();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
