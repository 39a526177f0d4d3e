/*
 * Copies the display's pixel width and height once, at construction, so an instance does not see
 * later changes such as a rotation.
 */
package tv.melsadex.adserver.parser.vast.core.util;

import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, against which a media file is selected.
 */
public class VastMetrics {

    private final int mWidth;
    private final int mHeight;

    public VastMetrics(DisplayMetrics displayMetrics) {
        mWidth = displayMetrics.widthPixels;
        mHeight = displayMetrics.heightPixels;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
