package lenovo.thinkplus.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;

/**
 * Base of the screens. onCreate inflates the binding named by VB and sets it as the content,
 * creates the view model named by VM, then runs initData, initViews, addObserve and loadData in
 * that order. The view model's defUI events show and hide the loading dialog.
 */
public class BaseActivity<VM extends BaseViewModel, VB extends ViewBinding> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected VB mBinding;
    protected VM mViewModel;
    protected Context context;
    protected Context mContext;
    protected FragmentManager mFragmentManager;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
        mBinding = BindingReflex.inflate(getClass(), getLayoutInflater(), null);
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this).get(BindingReflex.<VM>typeArgument(getClass(), BaseViewModel.class));
        mViewModel.getDefUI().getShowDialog().observe(this, v -> showLoading());
        mViewModel.getDefUI().getDismissDialog().observe(this, v -> dismissLoading());
        initData();
        initViews(savedInstanceState);
        addObserve();
        loadData();
    }


    protected void initData() {
    }

    /** Calls initViews(); screens that need the saved state override this one. */
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    protected void initViews() {
    }

    protected void addObserve() {
    }

    protected void loadData() {
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Status bar text dark on a light bar when light, else light text. */
    protected void setStatusBarColor(boolean light) {
        BarUtils.setStatusBarLightMode(this, light);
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

    public Context getContext() {
        return context;
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
