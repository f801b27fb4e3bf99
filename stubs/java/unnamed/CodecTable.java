// Stand-in for the encoder table: the device's encoders by mime type.
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.HashMap;

public final class CodecTable {
    public final HashMap<String, ArrayList<MediaCodecInfo>> encoders = new HashMap<>();

    public CodecTable() {
        // 1 is MediaCodecList.REGULAR_CODECS.
        for (MediaCodecInfo info : new MediaCodecList(1).getCodecInfos()) {
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    this.encoders.computeIfAbsent(type, key -> new ArrayList<>()).add(info);
                }
            }
        }
    }
}
