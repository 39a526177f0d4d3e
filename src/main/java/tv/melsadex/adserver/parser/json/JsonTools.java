package tv.melsadex.adserver.parser.json;

/**
 * The "tools" block of the ad response. Nothing reads its members yet.
 */
public class JsonTools {
}
