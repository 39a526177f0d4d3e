/*
 * Top-level shape of an ad server JSON reply: global settings and tools shared by the whole
 * response, plus the list of ads, each of which may carry its own settings. There are no setters,
 * so fields change only through the constructor or Gson's filling.
 */
package tv.melsadex.adserver.parser.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;

public class JsonAdResponse {

    @SerializedName("settings")
    private JsonAdSettings mGlobalSettings;
    @SerializedName("ads")
    private List<JsonAdData> mAds;
    @SerializedName("tools")
    private JsonTools mGlobalTools;

    public JsonAdResponse(JsonAdSettings globalSettings, JsonTools globalTools, List<JsonAdData> ads) {
        mGlobalSettings = globalSettings;
        mGlobalTools = globalTools;
        mAds = ads;
    }

    /**
     * True only when the list exists, is non-empty and its first element is non-null; only index 0
     * is checked, so a list of [null, ad] gives false.
     */
    public boolean hasAd() {
        return mAds != null && !mAds.isEmpty() && mAds.get(0) != null;
    }

    public List<JsonAdData> getAds() {
        return mAds;
    }

    public JsonAdSettings getGlobalSettings() {
        return mGlobalSettings;
    }

    public JsonTools getGlobalTools() {
        return mGlobalTools;
    }

    @Override
    public String toString() {
        String toString = "JsonAdResponse:";
        if (mGlobalSettings != null) {
            toString += " mGlobalSettings: " + mGlobalSettings;
        }
        if (mAds != null) {
            toString += " mAds: " + mAds;
        }
        if (mGlobalTools != null) {
            toString += " mGlobalTools: " + mGlobalTools;
        }
        return toString;
    }
}
