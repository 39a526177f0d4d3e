/*
 * Chooses among an InLine's media files by horizontal distance to the screen width held in
 * VastMetrics.
 */
package tv.melsadex.adserver.parser.selection;

import java.util.List;

import tv.melsadex.adserver.parser.vast.core.util.VastMetrics;
import tv.melsadex.adserver.parser.vast.model.VastMediaFile;

/**
 * Selects the media file whose width is closest to the screen's width; the first of equals wins.
 */
public class ScreenWidthSelector implements AdSelector {

    private final VastMetrics mVastMetrics;

    public ScreenWidthSelector(VastMetrics vastMetrics) {
        mVastMetrics = vastMetrics;
    }

    @Override
    public VastMediaFile select(List<VastMediaFile> mediaList) {
        // An empty list also gives null, because the loop never sets selected.
        if (mediaList == null) {
            return null;
        }
        VastMediaFile selected = null;
        for (VastMediaFile mediaFile : mediaList) {
            // The strict < keeps the earlier of two equal distances. On a 1280-pixel screen,
            // widths 640 and 1920 are both 640 away, so 640 stays; a later 1280 would win at
            // distance 0.
            if (selected == null || Math.abs(mediaFile.width - mVastMetrics.getWidth()) < Math.abs(selected.width - mVastMetrics.getWidth())) {
                selected = mediaFile;
            }
        }
        return selected;
    }
}
