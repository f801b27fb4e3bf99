/*
 * Tests RawDataExtractor against an in-memory sink. Sniffing checks the leading magic, init
 * declares one track with an unseekable map, and repeated read calls copy the whole input into a
 * single sample. After seek(0, 0) the extractor starts over on a new input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class RawDataExtractorTest {
    // The media player hands an extractor its output; this one keeps what it is given.
    private static final class Output implements ExtractorSink, SampleSink {
        int tracks;
        boolean ended;
        Object seekMap;
        String mimeType;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        long[] sample;

        public SampleSink track(int id, int type) {
            tracks++;
            return this;
        }

        public void endTracks() {
            ended = true;
        }

        public void seekMap(UnseekableMap map) {
            seekMap = map;
        }

        public void format(SampleBuffer format) {
            mimeType = format.mimeType;
        }

        /**
         * Reads up to length bytes and keeps only what was read; a negative count is returned
         * untouched so the extractor sees the end of input.
         */
        public int sampleData(DefaultInput input, int length, boolean allowEndOfInput) {
            byte[] bytes = new byte[length];
            int read = input.read(bytes, 0, length);
            if (read > 0) {
                data.write(bytes, 0, read);
            }
            return read;
        }

        public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
            // Only the last sample's time, flags and size are kept.
            sample = new long[] {timeUs, flags, size};
        }
    }

    @Test
    public void sniffsTheMagicAndHandsTheWholeInputOnAsOneSample() {
        byte[] bytes = new byte[3000];
        bytes[0] = 'R';
        bytes[1] = 'I';
        bytes[2] = 'F';
        bytes[3] = 'F';
        bytes[2999] = 9;
        // The magic matches the four leading bytes set above, so this input sniffs true and eight
        // zero bytes do not.
        RawDataExtractor extractor = new RawDataExtractor(8, 0x52494646, "Audio/X-WAV");
        assertTrue(extractor.sniff(new DefaultInput(bytes)));
        assertFalse(extractor.sniff(new DefaultInput(new byte[8])));

        Output output = new Output();
        extractor.init(output);
        assertEquals(1, output.tracks);
        // The mime type given as Audio/X-WAV is reported as audio/wav.
        assertEquals("audio/wav", output.mimeType);
        assertTrue(output.ended);
        assertTrue(output.seekMap instanceof UnseekableMap);

        DefaultInput input = new DefaultInput(bytes);
        int calls = 0;
        // read returns 0 while input remains and -1 at the end; the 3000 bytes take four calls
        // that return 0.
        while (extractor.read(input, new SeekPosition()) == 0) {
            calls++;
        }
        assertEquals(4, calls);
        // The whole input becomes one sample at time 0 with flags 1 and size 3000.
        assertArrayEquals(new long[] {0, 1, 3000}, output.sample);
        assertArrayEquals(bytes, output.data.toByteArray());
        assertEquals(-1, extractor.read(input, new SeekPosition()));

        // seek(0, 0) resets the extractor, so a 5-byte input becomes a new sample of size 5.
        extractor.seek(0, 0);
        DefaultInput again = new DefaultInput(new byte[5]);
        while (extractor.read(again, new SeekPosition()) == 0) {
        }
        assertArrayEquals(new long[] {0, 1, 5}, output.sample);
    }
}
