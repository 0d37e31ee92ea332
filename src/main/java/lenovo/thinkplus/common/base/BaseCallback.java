package lenovo.thinkplus.common.base;

/**
 * Result callback: a code and a value, which may be null.
 */
public interface BaseCallback<T> {
    void callback(int code, T t);
}
