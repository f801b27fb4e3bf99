// Stand-in for media3's default video frame processor: only its factory's builder is made, and no frames are processed.
package androidx.media3.effect;

import unnamed.FrameProcessorFactory;

public final class DefaultVideoFrameProcessor {
    public static final class Factory implements FrameProcessorFactory {
        public static final class Builder {
            public Factory build() {
                return new Factory();
            }
        }
    }
}
