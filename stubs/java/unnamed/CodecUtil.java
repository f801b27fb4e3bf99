// Stand-in for media3's MediaCodecUtil: the type that a format can also be decoded as.
package unnamed;

public final class CodecUtil {
    private CodecUtil() {
    }

    /** Dolby Vision decodes as HEVC, and E-AC-3 JOC as E-AC-3; other types have none (null). */
    public static String alternativeMimeType(SampleBuffer format) {
        // Always HEVC here; media3 chooses HEVC or AVC from the Dolby Vision profile.
        if ("video/dolby-vision".equals(format.mimeType)) {
            return "video/hevc";
        }
        if ("audio/eac3-joc".equals(format.mimeType)) {
            return "audio/eac3";
        }
        return null;
    }
}
