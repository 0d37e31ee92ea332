package lenovo.thinkplus.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the fragments. The view is the binding named by VB; once it exists the view model
 * named by VM is created and initData, initViews, addObserve and loadData run in that order.
 * lazyLoadData runs once, the first time the fragment is resumed (shown).
 */
public class BaseFragment<VM extends BaseViewModel, VB extends ViewBinding> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected VB mBinding;
    public VM mViewModel;
    public Context mContext;
    private boolean mLazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = BindingReflex.inflate(getClass(), inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLazyLoaded = false;
        mViewModel = new ViewModelProvider(this).get(BindingReflex.<VM>typeArgument(getClass(), BaseViewModel.class));
        mViewModel.getDefUI().getShowDialog().observe(getViewLifecycleOwner(), v -> showLoading());
        mViewModel.getDefUI().getDismissDialog().observe(getViewLifecycleOwner(), v -> dismissLoading());
        initData();
        initViews(savedInstanceState);
        addObserve();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLazyLoaded) {
            mLazyLoaded = true;
            lazyLoadData();
        }
    }

    protected void initData() {
    }

    /** Calls initViews(); fragments that need the saved state override this one. */
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    protected void initViews() {
    }

    protected void addObserve() {
    }

    protected void loadData() {
    }

    /** Runs once, when the fragment is first shown. */
    protected void lazyLoadData() {
    }

    /** The host screen's loading dialog, when the host is a BaseActivity. */
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).dismissLoading();
        }
    }

    /** The activity the fragment is attached to (null when detached). */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public VB getMBinding() {
        return mBinding;
    }

    public VM getMViewModel() {
        return mViewModel;
    }


    public String getTAG() {
        return TAG;
    }
}
