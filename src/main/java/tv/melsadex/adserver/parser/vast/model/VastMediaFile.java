/*
 * Adds the width, height and type attributes; VastAd reads missing numbers as 0.
 */
package tv.melsadex.adserver.parser.vast.model;

import tv.melsadex.adserver.adData.MediaFile;

/**
 * One &lt;MediaFile&gt; of a VAST Linear creative.
 */
public class VastMediaFile extends MediaFile {
    public int width;
    public int height;
    public String type;
}
