// Stand-in for media3's muxer wrapper: writes the output file, here from the input's bytes as they are.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class MuxerWrapper {
    public final String outputPath;

    public MuxerWrapper(String outputPath, MuxerFactory muxerFactory, VideoTransformer.ComponentListener listener,
            int mode, Object format, boolean dropSamplesBeforeFirstVideo) {
        // The factory, listener, mode, format and drop flag are ignored, and no muxing is done.
        this.outputPath = outputPath;
    }

    /** Writes the samples of the input file into the output file; answers the bytes written. */
    public final long writeFrom(File input) throws IOException {
        File output = new File(this.outputPath);
        Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return output.length();
    }
}
