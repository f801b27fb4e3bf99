// Stand-in for media3's video frame processor factory type, which the transformer takes.
package unnamed;

public interface FrameProcessorFactory {
}
