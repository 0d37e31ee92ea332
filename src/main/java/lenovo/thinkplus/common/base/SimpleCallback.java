package lenovo.thinkplus.common.base;

import java.lang.ref.WeakReference;

/**
 * BaseCallback that holds its owner weakly: once the owner is gone, results are dropped.
 */
public abstract class SimpleCallback<T> implements BaseCallback<T> {
    private final WeakReference<Object> mOwner;

    public SimpleCallback(Object owner) {
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public final void callback(int code, T t) {
        if (mOwner.get() != null) {
            onCallback(code, t);
        }
    }

    public abstract void onCallback(int code, T t);
}
