// Stand-in for media3's audio mixer factory: the app takes the default mixer, and no audio is mixed here.
package unnamed;

public final class AudioMixerFactory {
}
