package lenovo.thinkplus.commonui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A dialog showing the layout of its ViewBinding type argument VB. The binding is inflated and set
 * as content in the constructor, so a subclass can use mBinding from its own constructor; the hooks
 * initData then initViews run once, when the dialog is first shown.
 */
public abstract class BaseDialog<VB extends ViewBinding> extends Dialog {

    protected Context mContext;
    protected VB mBinding;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        mBinding = inflateBinding(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        Class<?> cls = getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseDialog.class) {
                Class<VB> vb = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[0];
                try {
                    return (VB) vb.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot inflate " + vb.getName(), e);
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalStateException(getClass().getName() + " names no ViewBinding type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    protected void initData() {
    }

    protected void initViews() {
    }
}
