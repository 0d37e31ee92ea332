/*
 * A subclass names both types as type arguments. The view is inflated by reflection from the
 * binding class. The view model is created only once the view exists, so initViews can use both.
 * Outside code hands in the listener through setMDialogListener.
 */
package lenovo.thinkplus.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet dialog whose view is the binding named by VB; initViews runs once the view exists.
 * Its buttons report to mDialogListener.
 */
public class BaseBottomDialogFragment<VM extends BaseViewModel, VB extends ViewBinding> extends BottomSheetDialogFragment {
    protected VB mBinding;
    protected VM mViewModel;
    /**
     * Null until setMDialogListener is called.
     */
    protected DialogListener mDialogListener;

    /** What the dialog's buttons report; each method does nothing unless overridden. */
    public interface DialogListener {
        default void onConfirmClickListener(int value) {
        }

        default void onLeftClickListener(Object data) {
        }

        default void onRightClickListener(Object data) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding class comes from the subclass's generic superclass; a subclass without a
        // ViewBinding type argument throws IllegalStateException here.
        mBinding = BindingReflex.inflate(getClass(), inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment. Unlike the activity and fragment bases, nothing here observes
        // defUI's loading events.
        mViewModel = new ViewModelProvider(this).get(BindingReflex.<VM>typeArgument(getClass(), BaseViewModel.class));
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    public VB getMBinding() {
        return mBinding;
    }

    public DialogListener getMDialogListener() {
        return mDialogListener;
    }

    public void setMDialogListener(DialogListener listener) {
        mDialogListener = listener;
    }
}
