/*
 * Returned by VastParser.parse; None and PostValidation leave a usable ad, and every other value
 * ends the parse.
 */
package tv.melsadex.adserver.parser.error;

/**
 * The outcome of parsing a VAST document. AdContentData maps each one to a VAST error code.
 */
public enum VastErrorCode {
    None,
    XmlParse,
    SchemaValidation,
    PostValidation,
    ExceededWrapperLimit,
    XmlOpenOrDead,
    Timeout,
    VideoPlayback,
    NoNetwork
}
