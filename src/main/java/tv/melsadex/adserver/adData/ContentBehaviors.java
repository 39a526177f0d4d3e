/*
 * Holds the ad player's behavior settings (launch, video start, pause, sound start, mute, player
 * click and end) as strings, starting from fixed defaults. load overwrites only the fields that a
 * JSON behavior object actually supplies. AdContentData.loadSettings creates one instance per ad
 * and calls load on it, and other code reads the values through the getters.
 */
package tv.melsadex.adserver.adData;

import android.support.annotation.Nullable;

import tv.melsadex.adserver.adData.behaviors.SoundStart;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdBehavior;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior.JsonSoundStart;

public class ContentBehaviors {

    /**
     * These are the values the settings are meant to take, but nothing here checks loaded strings
     * against them.
     */
    public static final String THRESHOLD = "threshold";
    public static final String AUTO = "auto";
    public static final String CLICK = "click";
    public static final String NO = "no";
    public static final String FULLSCREEN = "fullscreen";
    public static final String COLLAPSE = "collapse";
    public static final String ENDSCREEN = "endscreen";
    public static final String MUTE = "mute";
    public static final String UNMUTE = "unmute";
    public static final String COUNTDOWN = "countdown";

    /**
     * The defaults are "threshold" for launch, start, pause and mute, "fullscreen" for player
     * click and "endscreen" for end. Sound starts unmuted with a countdown of 0.
     */
    private String launch = THRESHOLD;
    private String videoStart = THRESHOLD;
    private String videoPause;
    /**
     * load changes this SoundStart object in place, so anyone already holding it through
     * getSoundStart sees the change.
     */
    private SoundStart soundStart = new SoundStart(UNMUTE, 0);
    private String soundMute;
    private String playerClick;
    private String end;

    public ContentBehaviors() {
        videoPause = THRESHOLD;
        soundMute = THRESHOLD;
        playerClick = FULLSCREEN;
        end = ENDSCREEN;
    }

    public void load(@Nullable JsonAdBehavior mBehavior) {
        // A null behavior object keeps every default.
        if (mBehavior == null) {
            return;
        }

        String value = mBehavior.mLaunch;
        if (value != null) {
            setLaunch(value);
        }
        value = mBehavior.mVideoStart;
        if (value != null) {
            setVideoStart(value);
        }
        JsonSoundStart soundStart = mBehavior.mSoundStart;
        if (soundStart != null) {
            // The type is copied only when it is non-null. The countdown is copied whenever a
            // sound start object is present.
            if (soundStart.mType != null) {
                getSoundStart().mType = soundStart.mType;
            }
            getSoundStart().mCountdown = soundStart.mCountdown;
        }
        // Each remaining setting is replaced only when its value is non-null, so an empty string
        // still replaces the default.
        value = mBehavior.mVideoPause;
        if (value != null) {
            setVideoPause(value);
        }
        value = mBehavior.mSoundMute;
        if (value != null) {
            setSoundMute(value);
        }
        value = mBehavior.mPlayerClick;
        if (value != null) {
            setPlayerClick(value);
        }
        value = mBehavior.mEnd;
        if (value != null) {
            setEnd(value);
        }
    }

    public String getVideoPause() {
        return videoPause;
    }

    public void setVideoPause(String videoPause) {
        this.videoPause = videoPause;
    }

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public String getVideoStart() {
        return videoStart;
    }

    public void setVideoStart(String videoStart) {
        this.videoStart = videoStart;
    }

    public SoundStart getSoundStart() {
        return soundStart;
    }

    public void setSoundStart(SoundStart soundStart) {
        this.soundStart = soundStart;
    }

    public String getSoundMute() {
        return soundMute;
    }

    public void setSoundMute(String soundMute) {
        this.soundMute = soundMute;
    }

    public String getPlayerClick() {
        return playerClick;
    }

    public void setPlayerClick(String playerClick) {
        this.playerClick = playerClick;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
