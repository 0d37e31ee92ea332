/*
 * Converts a JSON object to and from its stored string form: getValue parses text and storeValue
 * serializes the object back.
 */
package lenovo.thinkplus.module.data.entity.convert;

import lenovo.thinkplus.common.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjConverter {

    private static final String TAG = "JsonObjConverter";

    public JSONObject getValue(String value) {
        JSONObject array;
        try {
            array = new JSONObject(value);
        } catch (JSONException e) {
            LogUtils.e(TAG, "getValue JSONException value: ", value);
            array = new JSONObject();
        }
        return array;
    }

    public String storeValue(JSONObject value) {
        return value.toString();
    }
}
