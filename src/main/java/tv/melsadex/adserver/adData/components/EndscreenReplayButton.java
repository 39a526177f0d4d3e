/*
 * Replay button text, defaulting to "Replay". copy takes another button's text only when it is
 * non-empty and ignores a null button, so the default survives partial server data.
 */
package tv.melsadex.adserver.adData.components;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class EndscreenReplayButton {
    public static final String DEFAULT_REPLAY_TEXT = "Replay";

    @SerializedName("text")
    public String mText = DEFAULT_REPLAY_TEXT;

    public void copy(@Nullable EndscreenReplayButton replayButton) {
        if (replayButton == null)
            return;
        if (!TextUtils.isEmpty(replayButton.mText))
            mText = replayButton.mText;
    }
}
