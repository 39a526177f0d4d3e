/*
 * Groups the values, components and behaviours of an ad; JsonAdResponse holds one as its global
 * settings, and each JsonAdData may hold its own.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

public class JsonAdSettings {

    @SerializedName("values")
    public JsonAdValues mValues;
    @SerializedName("components")
    public JsonAdComponents mComponents;
    /**
     * The JSON key is plural, while the field holds a single JsonAdBehavior object.
     */
    @SerializedName("behaviors")
    public JsonAdBehavior mBehavior;

    public JsonAdSettings(JsonAdValues values, JsonAdComponents components, JsonAdBehavior behavior) {
        mValues = values;
        mComponents = components;
        mBehavior = behavior;
    }

    @Override
    public String toString() {
        String toString = "JsonAdSettings:";
        if (mValues != null) {
            toString += ", mValues: " + mValues;
        }
        if (mComponents != null) {
            toString += ", mComponents: " + mComponents;
        }
        if (mBehavior != null) {
            toString += ", mBehavior: " + mBehavior;
        }
        return toString;
    }
}
