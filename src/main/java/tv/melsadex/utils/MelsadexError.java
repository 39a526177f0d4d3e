/*
 * Error kinds passed to listeners, each able to carry one text detail.
 */
package tv.melsadex.utils;

/**
 * Errors reported to the listeners. The detail is held on the constant itself, so it stays until
 * the next setAdditionalError.
 */
public enum MelsadexError {
    ConnectionError,
    Timeout,
    AdServerError,
    NotFilled,
    WrongSettings,
    VastError,
    AdServerBadResponse,
    VastParseTimeout;

    /**
     * An enum constant exists once per process, so this field is shared by every report of that
     * kind and is null until first set.
     */
    private String mAdditionalError;

    public String getAdditionalError() {
        return mAdditionalError;
    }

    public void setAdditionalError(String additionalError) {
        mAdditionalError = additionalError;
    }
}
