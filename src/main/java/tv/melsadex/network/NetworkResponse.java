/*
 * Wraps an HTTP status; isSuccessful is true only for 200 to 299, so the 408 MediaFileProber gives
 * counts as a failure.
 */
package tv.melsadex.network;

/**
 * The HTTP status of an answer.
 */
public class NetworkResponse {

    private final int mCode;

    public NetworkResponse(int code) {
        mCode = code;
    }

    public int code() {
        return mCode;
    }

    public boolean isSuccessful() {
        return mCode >= 200 && mCode < 300;
    }
}
