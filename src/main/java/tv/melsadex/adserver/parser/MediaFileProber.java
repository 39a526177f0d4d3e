/*
 * Probes an ad's media file with a single HEAD request and turns the outcome into a
 * NetworkResponse. The caller can then tell four cases apart: a reachable file (2xx), an answered
 * error, a timeout (408) and no answer at all (null). The connection is released in finally on
 * every path. VastParser reuses TIMEOUT_MS as its own connect and read limit when it fetches
 * wrapped VAST.
 */
package tv.melsadex.adserver.parser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkResponse;

/**
 * Checks that an ad's media file answers before the ad is accepted.
 */
public class MediaFileProber {

    private static final String LOG_TAG = "MediaFileProber";
    /**
     * Milliseconds, applied separately to connecting and to reading, so one request can take up to
     * about twice this.
     */
    public static final int TIMEOUT_MS = 5000;

    /**
     * Sends a HEAD request to the media file's URL. The status comes back as it is, a timeout as
     * 408, and any other failure as null.
     */
    public static NetworkResponse sendHeadRequest(MediaFile mediaFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) mediaFile.mediaFileURL.openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            return new NetworkResponse(connection.getResponseCode());
        } catch (SocketTimeoutException exception) {
            ConsoleLog.e(LOG_TAG, "HEAD request timed out: " + mediaFile.mediaFileURL);
            return new NetworkResponse(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
        } catch (IOException | RuntimeException exception) {
            ConsoleLog.e(LOG_TAG, "HEAD request failed: " + exception);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
