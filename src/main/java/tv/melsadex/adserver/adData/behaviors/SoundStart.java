/*
 * A plain holder pairing a sound start type string with a countdown.
 */
package tv.melsadex.adserver.adData.behaviors;

public class SoundStart {
    public String mType;
    public int mCountdown;

    public SoundStart(String type, int countdown) {
        mType = type;
        mCountdown = countdown;
    }
}
