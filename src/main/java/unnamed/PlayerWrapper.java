/*
 * The audio player's operations on a platform player: setting its source, preparing, playing,
 * pausing, stopping, seeking, looping, speed, volume, audio attributes, resetting and releasing
 * it.
 */
package unnamed;

/** The audio player's calls on its platform player. */
public interface PlayerWrapper {
    void setDataSource(PlayerSource source);

    void prepareAsync2();

    void stop();

    void reset();

    void pause2();

    void release();

    Integer getCurrentPosition2();

    /** The duration in milliseconds, or null when it is not known. */
    Integer getDuration();

    boolean isLive();

    void seekTo2(int ms);

    void setLooping2(boolean looping);

    void setPlaybackSpeed(float speed);

    void setAudioAttributes(AudioContextConfig config);

    void setVolume(float leftVolume, float rightVolume);

    void start();
}
