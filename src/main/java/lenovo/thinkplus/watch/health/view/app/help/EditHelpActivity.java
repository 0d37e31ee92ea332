/*
 * Runs a feedback form. The user picks a problem type from FeedBackTypeActivity, types a
 * description, may attach photos, and submits through EditHelpViewModel.postHttp. selectionData
 * holds the picked photos, and each change to it is followed by setData, which rebuilds the
 * thumbnail list. Submitting checks the type, then the description, then the log checkbox. The
 * post result observed in addObserve closes the loading dialog and, when it is not empty, opens
 * HelpResultActivity with the issue code and finishes this screen.
 */
package lenovo.thinkplus.watch.health.view.app.help;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.snackbar.Snackbar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.permissions.PermissionGroup;
import lenovo.thinkplus.common.permissions.PermissionsManager;
import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.commonui.TextWatcherAdapter;
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog;
import lenovo.thinkplus.commonui.dialog.Loading2Dialog;
import lenovo.thinkplus.commonui.utils.PermissionsTipHelper;
import lenovo.thinkplus.commonui.utils.UIHelper;
import lenovo.thinkplus.commonui.utils.pictureselector.PictureSelectorUtil;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityEdithelpBinding;
import lenovo.thinkplus.watch.health.view.user.user.FeedBackTypeActivity;

public class EditHelpActivity extends BaseActivity<EditHelpViewModel, ActivityEdithelpBinding> {
    /**
     * The photos chosen in the picker. The list is handed to the picker as the current selection
     * and replaced whole by each picker result.
     */
    private final List<LocalMedia> selectionData = new ArrayList<>();
    private int equipmentType = -1; //1 手表、2 耳机（只传耳机和手表）
    private SelectImgAdapter mAdapter = new SelectImgAdapter();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled from the type screen's result. It stays 0 if no type was chosen or the extra is
     * missing.
     */
    private int problemTypeNum;      //问题分类序号
    private boolean isFromEar;
    private ActivityResultLauncher activityResultLauncher;
    @Override
    public void initData() {
        // AndroidX requires registration before the activity reaches STARTED, so this cannot move
        // into a click handler. On RESULT_OK the chosen name fills tvType, which submit requires
        // to be non-empty, and problemTypeNum is read from the same Intent.
        activityResultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),result -> {
            if (result.getResultCode()==RESULT_OK){
                String typeName = result.getData().getStringExtra("typeName");
                mBinding.tvType.setText(typeName);
                problemTypeNum=result.getData().getIntExtra("problemTypeNum",0);
            }
        });

        // isFromEar only picks which page-event key onResume and onPause report.
        isFromEar = getIntent().getBooleanExtra("isFromEar", false);
        equipmentType = 2;
        //选择照片
        mBinding.rvImg.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mBinding.rvImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = UIHelper.dp2px(8f);
            }
        });
        mBinding.rvImg.setAdapter(mAdapter);
        // Called with the empty selection, so the strip starts with only the add tile.
        setData(selectionData);

    }

    @Override
    public void initViews() {
        initListener();
    }

    private void initListener() {
        mBinding.mTopBar.setCallBack(new MyTitleBar.OnTopBarCallBack() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickMenu() {
                //跳转反馈界面
                Navigator.start(context, MyFeedbackActivity.class);
            }
        });
        // Only the submit button's background follows whether there is text. The button stays
        // clickable, and submit repeats the emptiness check.
        mBinding.etContent.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mBinding.etContent.getText().toString())){
                    mBinding.tvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_dddddd_r12));
                }else {
                    mBinding.tvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_green_r6));
                }
            }
        });
        // Taps within 700 ms of the previous one are dropped, so a double tap does not post the
        // same feedback twice.
        ClickUtils.applySingleDebouncing(mBinding.tvSubmit, 700, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mBinding.llType.setOnClickListener(v ->
                activityResultLauncher.launch(new Intent(this,FeedBackTypeActivity.class)));

        // A tap on any item, thumbnail or add tile, reopens the multi-select picker.
        mAdapter.setOnItemClickListener((adapter, view, position) -> selectPhoto());
        // Removes the photo at the adapter position. This works because setData lists photos
        // first, in selection order, with the add tile last, so adapter positions match
        // selectionData indexes.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectionData.remove(position);
            setData(selectionData);
        });
    }

    private void selectPhoto() {
        PictureSelectorUtil.selectPicMultiple(this, selectionData, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // The result is the full new selection, not an addition, so the list is cleared
                // before copying it in.
                selectionData.clear();
                selectionData.addAll(result);
                setData(selectionData);
            }

            @Override
            public void onCancel() {

            }
        }, new OnPermissionsInterceptListener() {
            @Override
            public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                // Permission requests from the picker go through PermissionsManager with the
                // CAMERA_PERMISSIONS group, not the array the picker passes. A grant is reported
                // back to the picker as true.
                PermissionsManager.queryPermission(new PermissionsManager.Callback() {
                    @Override
                    public void onGranted() {
                        call.onCall(permissionArray, true);
                    }

                    @Override
                    public void onDenied() {
                    }

                    @Nullable
                    @Override
                    public Snackbar onShowDesc() {
                        // The rationale snackbar attaches to whichever activity is on top. If
                        // there is none, null is returned.
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity == null) {
                            return null;
                        }
                        return PermissionsTipHelper.showDesc(activity.getWindow().getDecorView(),
                                "FILE", "CAMERA");
                    }
                }, PermissionGroup.CAMERA_PERMISSIONS);
            }

            @Override
            public boolean hasPermissions(Fragment fragment, String[] permissions) {
                        // Checks the same group that requestPermission asks for, not the
                        // permissions passed in.
                        return PermissionsManager.checkPermission(PermissionGroup.CAMERA_PERMISSIONS);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key chosen here must match the one in onPause so each page start has a matching end.
        PageEventManager.get().onPageStart(isFromEar ? PageEventConstants.PAGE_EAR_MINE_HELP : PageEventConstants.PAGE_MINE_QUESTION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageEventManager.get().onPageEnd(isFromEar ? PageEventConstants.PAGE_EAR_MINE_HELP : PageEventConstants.PAGE_MINE_QUESTION);
    }

    /**
     * Builds the display list from paths and appends an empty-path item as the add tile while
     * fewer than 3 photos are picked. For example, 2 photos give 3 items (2 thumbnails plus the
     * add tile), and 3 photos give just 3 thumbnails.
     */
    private void setData(List<LocalMedia> list) {
        List<ImgEntity> newList = new ArrayList<>();
        for (LocalMedia s : list) {
            newList.add(new ImgEntity(s.getPath()));
        }
        if (list.size() < 3) {
            newList.add(new ImgEntity(""));
        }
        mAdapter.setNewInstance(newList);
    }


    private void submit() {
        //problemType    String  问题类型
        if (TextUtils.isEmpty(mBinding.tvType.getText().toString())) {
            ToastUtils.showShort(R.string.tip_21_0630_01);
            return;
        }
        //problemDesc    String  问题描述
        if (TextUtils.isEmpty(mBinding.etContent.getText().toString())) {
            ToastUtils.showShort(R.string.tip9);
            return;
        }
        if (!mBinding.checkBoxLog.isChecked()) {    //未选中就弹出是否上传日志提示框
            showLogTipDialog();
            return;
        }
        // With the box ticked, logs are uploaded without asking.
        compressImage(true, false);

    }

    /**
     * 显示加载框并提交反馈
     */
    private void compressImage(Boolean checkBoxLog, Boolean logBtnClick) {
        // uploadLog is true for (true, false) from a ticked checkbox and for (false, true) from
        // the dialog's onSuccess. The dialog's onFail passes (false, false), which submits without
        // logs.
        boolean uploadLog = false;
        if (checkBoxLog) {      //复选框点击
            uploadLog = true;

        } else {        //对话框点击
            if (logBtnClick) {
                uploadLog = true;
            }
        }
        if (equipmentType == 2) {
            //耳机
            Loading2Dialog.showLoading(this, false);
        } else {
            //手表
            Loading2Dialog.showLoading(this, false);
        }
        // The loading dialog shown above stays until addObserve receives a result.
        mViewModel.postHttp(problemTypeNum,mBinding.tvType.getText().toString(), mBinding.etContent.getText().toString(), selectionData, equipmentType, uploadLog);
    }

    @Override
    public void addObserve() {
        // Loading is dismissed for any result. An empty issue code keeps the user on the form so
        // they can submit again.
        mViewModel.getPostResult().observe(this, s -> {
            Loading2Dialog.dismissLoading();
            if (TextUtils.isEmpty(s)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("issueCode", s);
            Navigator.start(context, HelpResultActivity.class, bundle);
            finish();
        });
    }


    /**
     * Shown only when the log checkbox is unticked. onSuccess submits with logs and onFail submits
     * without them.
     */
    private void showLogTipDialog() {
        String title = getString(R.string.device_logcat_dialog_title);
        String tip = getString(R.string.device_logcat_dialog_desc);
        String[] btn = {getString(R.string.device_logcat_submit_directly), getString(R.string.device_logcat_agree_and_submit)};
        CommonBottomTipDialog dialog = new CommonBottomTipDialog(context, title, tip, btn);
        dialog.setCallBack(new CommonBottomTipDialog.OnCommonBottomTipDialogCallBack() {
            @Override
            public void onSuccess() {
                compressImage(false, true);
            }

            @Override
            public void onFail() {
                compressImage(false, false);
            }
        });
        // Back and outside taps do not close it.
        dialog.setCancelable(false);
        dialog.show();
    }

}
