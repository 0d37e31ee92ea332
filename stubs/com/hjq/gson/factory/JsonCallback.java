/*
 * Stand-in for GsonFactory's (com.hjq.gson.factory, not served here) type-mismatch callback.
 */
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {

    /** A JSON value of type jsonToken could not be read as typeToken (field name when known). */
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
