/*
 * Checks AppUtils2.getImageOrientation and getImageType. Both ask a list of Glide
 * ImageHeaderParsers in order over one stream, using a BufferPool, and return the first real
 * answer. The streams given here lack mark support, so going back to the start between parsers
 * cannot rely on the caller's stream. isMediaUri is checked against the content URI authority.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import android.net.Uri;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderTest {

    // SOI, then an APP1 Exif segment whose only tag is Orientation = 6
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 0x22, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    // signature and IHDR of a 1x1 RGB image
    private static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13,
            'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);
    /**
     * DEFAULT and EXIF are Glide's two parser implementations. FAILING throws IOException from
     * every method, so it shows whether a parser later in the list is reached.
     */
    private static final ImageHeaderParser DEFAULT = new DefaultImageHeaderParser();
    private static final ImageHeaderParser EXIF = new ExifInterfaceImageHeaderParser();
    /** Fails whenever asked. */
    private static final ImageHeaderParser FAILING = (ImageHeaderParser) Proxy.newProxyInstance(
            ImageHeaderParser.class.getClassLoader(), new Class<?>[]{ImageHeaderParser.class}, (p, m, args) -> {
                throw new IOException();
            });
    private final BufferPool pool = new BufferPool();

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    /** Without mark support, as a file or socket stream. */
    private static InputStream unmarked(byte[] data) {
        // Only markSupported changes; reads still come from the byte array.
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void readsOrientationAndType() throws IOException {
        // The JPEG's orientation tag gives 6, and the PNG signature gives type PNG. A content URI
        // under the media authority is recognized, while another authority is not.
        assertEquals(6, AppUtils2.getImageOrientation(List.of(DEFAULT), unmarked(JPEG), pool));
        assertEquals(ImageType.PNG, AppUtils2.getImageType(List.of(DEFAULT), unmarked(PNG), pool));
        assertTrue(AppUtils2.isMediaUri(Uri.parse("content://media/external/images/media/5")));
        assertFalse(AppUtils2.isMediaUri(Uri.parse("content://com.other/images/5")));
    }

    @Test
    public void firstKnownAnswerWins() throws IOException {
        // DEFAULT answers first, so FAILING is never called and nothing is thrown.
        assertEquals(6, AppUtils2.getImageOrientation(List.of(DEFAULT, FAILING), unmarked(JPEG), pool));
        assertEquals(ImageType.JPEG, AppUtils2.getImageType(List.of(DEFAULT, FAILING), unmarked(JPEG), pool));
        // -1 and UNKNOWN are no answer: the next parser is asked, from the start of the stream
        assertThrows(IOException.class, () -> AppUtils2.getImageOrientation(List.of(DEFAULT, FAILING), unmarked(PNG), pool));
        assertEquals(ImageType.PNG, AppUtils2.getImageType(List.of(EXIF, DEFAULT), unmarked(PNG), pool));
    }

    @Test
    public void parserThatThrowsLeavesStreamReset() {
        // breaks after the first four bytes
        ByteArrayInputStream stream = new ByteArrayInputStream(JPEG) {
            @Override
            public synchronized int read() {
                if (pos >= 4) throw new UncheckedIOException(new IOException("broken"));
                return super.read();
            }
        };
        // The unchecked exception propagates. The next reads give 0xFF and 0xD8, which shows the
        // stream was reset to its start after the parser failed.
        assertThrows(UncheckedIOException.class, () -> AppUtils2.getImageOrientation(List.of(DEFAULT, EXIF), stream, pool));
        assertEquals(0xFF, stream.read());
        assertEquals(0xD8, stream.read());
    }
}
