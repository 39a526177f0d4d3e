/*
 * One abstract method, so a lambda or a method reference such as a list's add can implement it.
 */
package tv.melsadex.adserver;

/**
 * Handed in by the library's caller: receives the funnel tracking URLs to send.
 */
public interface AdServerListener {
    void onTrackUrl(String url);
}
