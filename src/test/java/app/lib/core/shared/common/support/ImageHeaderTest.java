package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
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
import java.nio.ByteBuffer;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderTest {

    // SOI, then an APP1 Exif segment whose only tag is Orientation = 6 (rotate 90)
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
            0xFF, 0xD9);
    // signature and IHDR of a 1x1 RGB image
    private static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13,
            'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0x90, 0x77, 0x53, 0xDE);

    private static final ImageHeaderParser DEFAULT = new DefaultImageHeaderParser();
    private static final ImageHeaderParser EXIF = new ExifInterfaceImageHeaderParser();

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** A stream without mark support, as a socket or file would give. */
    private static InputStream unmarked(byte[] data) {
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void readsOrientationAndType() throws IOException {
        BufferPool pool = new BufferPool();
        assertEquals(6, AppUtils2.getImageOrientation(List.of(DEFAULT), unmarked(JPEG), pool));
        assertEquals(ImageType.JPEG, AppUtils2.getImageType(List.of(DEFAULT), unmarked(JPEG), pool));
        assertEquals(ImageType.PNG, AppUtils2.getImageType(List.of(DEFAULT), new ByteArrayInputStream(PNG), pool));
        assertEquals(-1, AppUtils2.getImageOrientation(List.of(DEFAULT), null, pool));
        assertEquals(ImageType.UNKNOWN, AppUtils2.getImageType(List.of(DEFAULT), null, pool));
    }

    /** Fails whenever it is asked: proves a parser is not consulted. */
    private static final ImageHeaderParser FAILING = new ImageHeaderParser() {
        public ImageType getType(InputStream is) throws IOException {
            throw new IOException("consulted");
        }

        public ImageType getType(ByteBuffer buffer) throws IOException {
            throw new IOException("consulted");
        }

        public int getOrientation(InputStream is, ArrayPool pool) throws IOException {
            throw new IOException("consulted");
        }

        public int getOrientation(ByteBuffer buffer, ArrayPool pool) throws IOException {
            throw new IOException("consulted");
        }
    };

    @Test
    public void firstKnownAnswerWins() throws IOException {
        BufferPool pool = new BufferPool();
        assertEquals(6, AppUtils2.getImageOrientation(List.of(DEFAULT, FAILING), unmarked(JPEG), pool));
        assertEquals(ImageType.JPEG, AppUtils2.getImageType(List.of(DEFAULT, FAILING), unmarked(JPEG), pool));
        // -1 (no orientation in a PNG) is no answer, so the next parser is asked
        assertThrows(IOException.class, () -> AppUtils2.getImageOrientation(List.of(DEFAULT, FAILING), unmarked(PNG), pool));
        // the Exif parser never knows the type, so the next parser is asked
        assertEquals(ImageType.PNG, AppUtils2.getImageType(List.of(EXIF, DEFAULT), unmarked(PNG), pool));
        assertEquals(ImageType.UNKNOWN, AppUtils2.getImageType(List.of(EXIF), unmarked(PNG), pool));
    }

    @Test
    public void parserThatThrowsLeavesStreamReset() {
        // the stream breaks after the first four bytes
        ByteArrayInputStream stream = new ByteArrayInputStream(JPEG) {
            @Override
            public synchronized int read() {
                if (pos >= 4) throw new UncheckedIOException(new IOException("broken"));
                return super.read();
            }

            @Override
            public synchronized int read(byte[] b, int off, int len) {
                if (pos >= 4) throw new UncheckedIOException(new IOException("broken"));
                return super.read(b, off, len);
            }
        };
        assertThrows(UncheckedIOException.class,
                () -> AppUtils2.getImageOrientation(List.of(DEFAULT, EXIF), stream, new BufferPool()));
        assertEquals(0xFF, stream.read());
        assertEquals(0xD8, stream.read());
    }

    @Test
    public void mediaUris() {
        assertTrue(AppUtils2.isMediaUri(Uri.parse("content://media/external/images/media/5")));
        assertFalse(AppUtils2.isMediaUri(Uri.parse("content://com.other/images/5")));
        assertFalse(AppUtils2.isMediaUri(Uri.parse("file:///sdcard/a.jpg")));
        assertFalse(AppUtils2.isMediaUri(null));
    }
}
