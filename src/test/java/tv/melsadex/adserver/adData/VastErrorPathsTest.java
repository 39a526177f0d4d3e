/*
 * Feeds broken ad responses through AdContentData.init against a TestAdServer and checks which
 * listener calls and which requests follow. The server doubles as the listener: calls logs the
 * callbacks and urls the URLs requested from it. A fresh server per test keeps those logs from
 * carrying over between tests. Every VAST error path expects start first, then a single VastError
 * with its code.
 */
package tv.melsadex.adserver.adData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import tv.melsadex.adserver.TestAdServer;
import tv.melsadex.adserver.parser.json.JsonAdResponse;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VastErrorPathsTest {

    private TestAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestAdServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void load(String vast) throws Exception {
        // The server is passed as the listener, so every callback of the load lands in
        // server.calls.
        new AdContentData().init(RuntimeEnvironment.getApplication(), server.adResponse(vast), server);
    }

    /** The ad's wrapper VAST, its tag URI pointed at the given path. */
    private String wrapperTo(String path) throws Exception {
        // Swaps the /inline.xml target in the stock ad's content for the given path, leaving the
        // rest of that VAST as it is.
        return server.adResponse(null).getAds().get(0).getContent().replace("/inline.xml", path);
    }

    @Test
    public void testVastAdWithoutContent() throws Exception {
        JsonAdResponse response = server.adResponse(null);
        response.getAds().get(0).setContent(null);
        new AdContentData().init(RuntimeEnvironment.getApplication(), response, server);
        // With no content at all the failure is reported as a bad ad-server response, and start is
        // never called.
        assertEquals(Collections.singletonList("AdServerBadResponse null"), server.calls);
    }

    @Test
    public void testXmlThatDoesNotParse() throws Exception {
        load("<VAST><Ad>");
        // Truncated XML fails after start with code 100 and nothing else.
        assertEquals(Arrays.asList("start", "VastError 100"), server.calls);
    }

    @Test
    public void testMediaFileAnswering404() throws Exception {
        load(server.stub("inline.xml").replace("/media.mp4", "/gone.mp4"));
        // The media path is changed to one the stub does not serve; the result is 401, and the
        // error tracking URL is requested with that code filled in.
        assertEquals(Arrays.asList("start", "VastError 401"), server.calls);
        assertEquals(Collections.singletonList(server.base() + "/track?e=error&code=401"), server.urls);
    }

    @Test
    public void testNoMediaFile() throws Exception {
        // (?s) lets .* span lines, so the whole MediaFiles block is cut and no media file is left
        // to pick; the load fails with 403.
        load(server.stub("inline.xml").replaceAll("(?s)<MediaFiles>.*</MediaFiles>", ""));
        assertEquals(Arrays.asList("start", "VastError 403"), server.calls);
    }

    @Test
    public void testMoreThanFiveWrappers() throws Exception {
        // The wrapper served at /loop.xml points at itself, so unwrapping never reaches an inline
        // ad; it stops with 302, and exactly six URLs are requested along the way.
        server.serve("/loop.xml", wrapperTo("/loop.xml"));
        load(wrapperTo("/loop.xml"));
        assertEquals(Arrays.asList("start", "VastError 302"), server.calls);
        assertEquals(6, server.urls.size());
    }

    @Test
    public void testWrapperTagUriNotAnswering() throws Exception {
        load(wrapperTo("/missing.xml"));
        assertEquals(Arrays.asList("start", "VastError 300"), server.calls);
        // Only the wrapper-error tracking URL is requested, carrying code 300.
        assertEquals(Collections.singletonList(server.base() + "/track?e=wrapper-error&code=300"), server.urls);
    }
}
