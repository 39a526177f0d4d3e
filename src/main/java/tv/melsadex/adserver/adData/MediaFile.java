/*
 * Holds the URL of an ad's media file; VastMediaFile extends it with what the VAST says about the
 * file.
 */
package tv.melsadex.adserver.adData;

import android.net.Uri;

import java.net.URL;

/**
 * The ad's media file.
 */
public class MediaFile {

    /**
     * Null when the VAST gave no valid URL.
     */
    public URL mediaFileURL;

    /**
     * The same address as mediaFileURL, or an empty Uri when there is none.
     */
    public Uri getMediaFileURI() {
        // Parsed from the URL's string form, so callers that need a Uri never get null.
        return mediaFileURL == null ? Uri.EMPTY : Uri.parse(mediaFileURL.toString());
    }
}
