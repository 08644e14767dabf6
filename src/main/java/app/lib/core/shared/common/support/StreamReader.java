/*
 * Contract for a reader that takes the payload of one elementary stream: createTracks gives it its
 * output and track ids, consume feeds it data chunks with a flag marking the start of a payload
 * unit, and seek is called on it separately. ReaderFactory builds one reader per track from its
 * EsInfo, and TrackIdGenerator supplies the ids.
 */
package app.lib.core.shared.common.support;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

public interface StreamReader {

    void seek();

    void createTracks(OutputTarget extractorOutput, TransportStreamReader transportStreamPayloadReader,
                      TrackIdGenerator idGenerator);

    void consume(ParsableData data, boolean payloadUnitStartIndicator) throws ParserException;

    /** Factory of {@link StreamReader} instances. */
    interface ReaderFactory {

        StreamReader create(int trackId, EsInfo esInfo);
    }

    /**
     * Hands out ids that start at a first offset and grow by a fixed step, prefixed with the
     * group id when one is given.
     */
    final class TrackIdGenerator {

        public final String formatId;
        public final int firstTrackIdOffset;
        public final int trackIdIncrement;

        /**
         * Integer.MIN_VALUE means no id has been generated yet, which makes both getters throw.
         */
        public int trackId;
        public String trackIdString;

        public TrackIdGenerator(int groupId, int trackIdOffset, int trackIdIncrement) {
            // A groupId of Integer.MIN_VALUE means no prefix. With groupId 3, offset 1 and
            // increment 256, successive ids read "3/1", then "3/257".
            this.formatId = groupId != Integer.MIN_VALUE ? (groupId + "/") : "";
            this.firstTrackIdOffset = trackIdOffset;
            this.trackIdIncrement = trackIdIncrement;
            trackId = Integer.MIN_VALUE;
        }

        /** Moves on to the next id. */
        public void generateNewId() {
            // The first call yields firstTrackIdOffset, and each later call adds trackIdIncrement.
            trackId = trackId == Integer.MIN_VALUE ? firstTrackIdOffset : trackId + trackIdIncrement;
            trackIdString = formatId + trackId;
        }

        /** Returns the current id as text. */
        public String getFormatId() {
            if (trackId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return trackIdString;
        }

        /** Returns the current id. */
        public int getTrackId() {
            if (trackId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return trackId;
        }
    }

    final class EsInfo {

        public final int streamType;
        public final String language;
        public final byte[] descriptorBytes;
        public final List<LanguageInfo> languageInfos;

        public EsInfo(
                int streamType,
                String language,
                List<LanguageInfo> languageInfos,
                byte[] descriptorBytes) {
            this.streamType = streamType;
            this.language = language;
            // A null list becomes an empty list; otherwise callers get a read-only view, so later
            // changes to the passed list still show through.
            this.languageInfos =
                    languageInfos == null ? Collections.emptyList() : Collections.unmodifiableList(languageInfos);
            this.descriptorBytes = descriptorBytes;
        }

    }

    final class LanguageInfo {

        public final String language;
        public final byte[] initializationData;

        public LanguageInfo(String language, int id, byte[] initializationData) {
            this.language = language;
            this.initializationData = initializationData;
        }

    }
}
