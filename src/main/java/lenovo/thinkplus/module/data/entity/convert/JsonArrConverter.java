/*
 * Converts a JSON array to and from its stored string form: getValue parses text and storeValue
 * serializes the array back.
 */
package lenovo.thinkplus.module.data.entity.convert;

import lenovo.thinkplus.common.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrConverter {

    private static final String TAG = "HealthConverter";

    public JSONArray getValue(String value) {
        JSONArray array;
        try {
            array = new JSONArray(value);
        } catch (JSONException e) {
            LogUtils.e(TAG, "getValue JSONException value: ", value);
            array = new JSONArray();
        }
        return array;
    }

    public String storeValue(JSONArray value) {
        return value.toString();
    }
}
