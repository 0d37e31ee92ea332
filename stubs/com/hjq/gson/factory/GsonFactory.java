// Stand-in for GsonFactory of the GsonFactory library (com.hjq.gson), which Maven Central does not serve:
// a shared Gson that skips a scalar/list value of the wrong JSON shape and reports it, instead of throwing.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;

public final class GsonFactory {

    /** Told of each value skipped: the type it was read as, its field name and the JSON token found. */
    public interface JsonCallback {
        void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
    }

    private static volatile JsonCallback sJsonCallback;
    private static volatile Gson sGson;

    private GsonFactory() {}

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new TolerantFactory()).create();
                }
            }
        }
        return sGson;
    }

    /**
     * Wraps the adapters of strings, numbers, booleans, arrays and collections: an object or array
     * where a scalar is expected, or a non-array where a list is expected, is skipped and read as
     * null (a primitive field keeps its default).
     */
    private static final class TolerantFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> raw = type.getRawType();
            boolean list = raw.isArray() || Collection.class.isAssignableFrom(raw);
            boolean scalar = raw.isPrimitive() || raw == String.class || raw == Boolean.class
                    || Number.class.isAssignableFrom(raw);
            if (!list && !scalar) return null;
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    boolean fits = list
                            ? token == JsonToken.BEGIN_ARRAY || token == JsonToken.NULL
                            : token != JsonToken.BEGIN_OBJECT && token != JsonToken.BEGIN_ARRAY;
                    if (fits) return delegate.read(in);
                    String path = in.getPath();
                    in.skipValue();
                    JsonCallback callback = sJsonCallback;
                    if (callback != null) {
                        callback.onTypeException(type, path.substring(path.lastIndexOf('.') + 1), token);
                    }
                    return null;
                }
            };
        }
    }
}
