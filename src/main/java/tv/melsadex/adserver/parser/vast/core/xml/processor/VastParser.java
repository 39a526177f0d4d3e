/*
 * Turns a VAST string into one merged VastAd. Each document is parsed with the DOM, and its first
 * Ad's InLine or Wrapper is read into the shared mVastAd. A Wrapper's VASTAdTagURI is then fetched
 * and parsed recursively, until an InLine, an error or the wrapper limit ends the chain. Each
 * fetch blocks the calling thread for up to the connect and read timeouts. A new top-level parse
 * starts a new ad.
 */
package tv.melsadex.adserver.parser.vast.core.xml.processor;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilderFactory;

import tv.melsadex.adserver.parser.MediaFileProber;
import tv.melsadex.adserver.parser.error.VastErrorCode;
import tv.melsadex.adserver.parser.selection.AdSelector;
import tv.melsadex.adserver.parser.selection.ScreenWidthSelector;
import tv.melsadex.adserver.parser.vast.core.util.VastMetrics;
import tv.melsadex.adserver.parser.vast.core.xml.model.VastAd;
import tv.melsadex.logger.ConsoleLog;

/**
 * Parses a VAST document into a VastAd, following Wrappers to their VASTAdTagURI over HTTP.
 */
public class VastParser {

    private static final String LOG_TAG = "VastParser";
    /**
     * The first document counts as 0, so up to five Wrappers are followed; a Wrapper met at count
     * 5 ends with ExceededWrapperLimit.
     */
    public static final int MAX_WRAPPERS = 5;

    private final AdSelector mAdSelector;
    /**
     * Null before the first parse and when the first document fails to parse.
     */
    private VastAd mVastAd;

    public VastParser(VastMetrics vastMetrics) {
        mAdSelector = new ScreenWidthSelector(vastMetrics);
    }

    /**
     * @return None or PostValidation (an InLine without Impression) for a usable ad, else the
     * error. Past the first document, getVastAd keeps what was read so far.
     */
    public VastErrorCode parse(String xml) {
        // Reset so that a reused parser does not merge the previous ad into the new one.
        mVastAd = null;
        return parse(xml, 0);
    }

    private VastErrorCode parse(String xml, int wrapperCount) {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception exception) {
            ConsoleLog.e(LOG_TAG, "VAST does not parse: " + exception);
            return VastErrorCode.XmlParse;
        }
        // Created only once the first document parses, then shared by every document of the chain.
        if (mVastAd == null) {
            mVastAd = new VastAd();
        }

        // The root must be named VAST; only its first Ad counts, and an InLine is preferred when
        // both an InLine and a Wrapper are present.
        Element ad = "VAST".equals(root.getTagName()) ? VastAd.firstChild(root, "Ad") : null;
        Element adBody = ad == null ? null : VastAd.firstChild(ad, VastAd.INLINE);
        if (ad != null && adBody == null) {
            adBody = VastAd.firstChild(ad, VastAd.WRAPPER);
        }
        if (adBody == null) {
            return VastErrorCode.SchemaValidation;
        }

        // Read before the limit check, so even a Wrapper past the limit has its URLs merged.
        boolean hasImpression = mVastAd.read(adBody, mAdSelector);
        if (VastAd.INLINE.equals(adBody.getTagName())) {
            // PostValidation still leaves the InLine's creative in mVastAd.
            return hasImpression ? VastErrorCode.None : VastErrorCode.PostValidation;
        }
        if (wrapperCount >= MAX_WRAPPERS) {
            return VastErrorCode.ExceededWrapperLimit;
        }
        String wrappedXml;
        try {
            // A missing VASTAdTagURI gives an empty address, whose URL constructor throws, so it
            // ends as XmlOpenOrDead.
            wrappedXml = fetch(VastAd.childText(adBody, "VASTAdTagURI"));
        } catch (SocketTimeoutException exception) {
            // The specific IOExceptions are caught before the general one, since Java rejects the
            // reverse order.
            return VastErrorCode.Timeout;
        } catch (UnknownHostException exception) {
            return VastErrorCode.NoNetwork;
        } catch (IOException | RuntimeException exception) {
            ConsoleLog.e(LOG_TAG, "Wrapped VAST can't be read: " + exception);
            return VastErrorCode.XmlOpenOrDead;
        }
        return parse(wrappedXml, wrapperCount + 1);
    }

    private static String fetch(String address) throws IOException {
        // A non-HTTP scheme fails the cast with ClassCastException, which the caller reports as
        // XmlOpenOrDead.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // The timeouts must be set before getResponseCode opens the connection.
        connection.setConnectTimeout(MediaFileProber.TIMEOUT_MS);
        connection.setReadTimeout(MediaFileProber.TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // Any status outside 200 to 299 becomes an IOException, which the caller maps to
                // XmlOpenOrDead.
                throw new IOException("HTTP " + code + " from " + address);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
            }
            // Decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public VastAd getVastAd() {
        return mVastAd;
    }
}
