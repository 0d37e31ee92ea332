/*
 * Runs the points center screen: a header with the user's point total and a seven-day sign-in
 * strip, plus three task lists (new-user, daily, other) read from local storage. loadData fetches
 * the point info and then the task list from the server, saving each result locally before the
 * screen redraws from storage. The header comes from UserDao and the lists from IntegralTaskDao,
 * so local storage is the shared state between network callbacks and the views. Signing in,
 * claiming a task reward and opening a task's target screen all start from the click handlers and
 * end by redrawing from storage.
 */
package lenovo.thinkplus.watch.health.view.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.base.BaseViewModel;
import lenovo.thinkplus.common.network.BaseObserver;
import lenovo.thinkplus.common.network.entity.other.IntegralListModel;
import lenovo.thinkplus.common.network.entity.user.SaveBatchIntegralRecordModel;
import lenovo.thinkplus.common.network.entity.user.UserIntegralInfo;
import lenovo.thinkplus.common.network.net.UserNet;
import lenovo.thinkplus.common.storage.IntegralTaskDao;
import lenovo.thinkplus.common.storage.UserDao;
import lenovo.thinkplus.common.storage.model.IntegralTask;
import lenovo.thinkplus.common.storage.model.UserModel;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.common.utils.ToastUtils;
import lenovo.thinkplus.common.work.IntegralTaskBiz;
import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.commponent.Navigator;
import lenovo.thinkplus.commponent.ServiceManager;
import lenovo.thinkplus.commponent.module.bi.PageEventConstants;
import lenovo.thinkplus.commponent.module.bi.PageEventManager;
import lenovo.thinkplus.commponent.module.h5.H5Config;
import lenovo.thinkplus.commponent.module.temp.UserBiz;
import lenovo.thinkplus.feature.user.UserGradeActivity;
import lenovo.thinkplus.feature.user.info.UserInfoActivity;
import lenovo.thinkplus.feature.user.medal.MedalActivity;
import lenovo.thinkplus.feature.user.ranking.RankActivity;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityIntegrationBinding;
import lenovo.thinkplus.watch.health.view.adapter.IntegrationAdapter;
import lenovo.thinkplus.watch.health.view.dialog.IntegrationSignDialog;
import lenovo.thinkplus.watch.health.view.user.user.BecomeVIPActivity;
import lenovo.thinkplus.watch.health.view.user.user.IntegrationRecordActivity;

/**
 * 积分中心
 */
public class IntegrationActivity extends BaseActivity<BaseViewModel, ActivityIntegrationBinding> implements IntegrationAdapter.OnIntegrationAdapterCallBack {

    /**
     * Pulsing scale animation on the sign button; showUserIntegralInfo starts it only while
     * signing is possible and pauses it otherwise, and onStop pauses it.
     */
    private AnimatorSet animatorSet2;
    /**
     * Cached from the last showUserIntegralInfo call; stays null until then or when no user is
     * stored, and integralSign does nothing while it is null.
     */
    private UserModel userModel;
    /**
     * Each adapter is created once, bound to its matching list, and reused on later refreshes.
     */
    private IntegrationAdapter adapter;
    private IntegrationAdapter adapter2;
    private IntegrationAdapter adapter3;
    private List<IntegralTask> list;//新手任务
    private List<IntegralTask> list2;//每日任务
    private List<IntegralTask> list3;//其他

    @Override
    protected void initData() {
        // 积分中心，执行完成
        IntegralTaskBiz.integralTaskDone(1);
        // Draws the lists from whatever is already stored, before any network result arrives.
        refreshIntegralTaskList();
    }

    @Override
    protected void initViews() {
        // The pulse grows the button to 110% and back on both axes every 2000 ms and repeats
        // forever.
        animatorSet2 = createAnimator();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBinding.tvIntegralSgin, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBinding.tvIntegralSgin, "scaleY", 1f, 1.1f, 1f);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(animator1, animator2);
        animatorSet2.setDuration(2000);

        mBinding.mTopBar.setCallBack(new MyTitleBar.OnTopBarCallBack() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickMenu() {
                // Fetches the agreement URL from the server and opens it in the H5 web view with a
                // localized title.
                UserNet.getIntegralAgreement(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ServiceManager.getH5Service().open(IntegrationActivity.this.context,
                                new H5Config.Builder()
                                        .setTitle(StringUtils.getString(R.string.tip_21_0519_30))
                                        .setUrl(s)
                                        .build());
                    }
                });
            }
        });
        mBinding.tvIntegrationRecord.setOnClickListener(v -> {
            Navigator.INSTANCE.start(context, IntegrationRecordActivity.class);
        });
        mBinding.tvIntegrationExchange.setOnClickListener(v -> {
            // Exchange is not wired to any screen; tapping it only shows a message.
            ToastUtils.showToast(StringUtils.getString(R.string.tip_21_0602_liu_2));
        });
        mBinding.tvIntegralSgin.setOnClickListener(v -> integralSign());

    }

    /**
     * Builds the same endless 2000 ms pulse, 100% to 110% and back on both axes, for the sign
     * button.
     */
    private AnimatorSet createAnimator() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBinding.tvIntegralSgin, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBinding.tvIntegralSgin, "scaleY", 1f, 1.1f, 1f);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(2000);
        return animatorSet;
    }

    @Override
    protected void loadData() {
        super.loadData();
        UserNet userNet = new UserNet();
        // The task list is fetched on both success and failure, so a failed info request still
        // refreshes the tasks.
        userNet.getUserIntegralInfo(new BaseObserver<UserIntegralInfo>() {
            @Override
            public void onSuccess(UserIntegralInfo userIntegralInfo) {
                // Saves before drawing, because showUserIntegralInfo reads the user from storage,
                // not from this response.
                UserDao.saveUserByIntegral(userIntegralInfo);
                showUserIntegralInfo();
                getIntegralList();
            }

            @Override
            public void onFail(int errCode, String msg) {
                getIntegralList();
            }
        });
    }

    //积分中心
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the header from storage on every resume, so points or sign-ins changed on other
        // screens show up on return.
        showUserIntegralInfo();
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_MINE_INTEGRAL);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //积分中心
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page-time event opened in onResume.
        PageEventManager.get().onPageEnd(PageEventConstants.PAGE_MINE_INTEGRAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the pulse while the screen is hidden; showUserIntegralInfo restarts it on the next
        // resume if signing is still possible.
        if (null != animatorSet2 && !animatorSet2.isPaused()) {
            animatorSet2.pause();
        }
    }

    private void getIntegralList() {

        UserNet userNet = new UserNet();
        userNet.getIntegralList(new BaseObserver<IntegralListModel>() {
            @Override
            public void onSuccess(IntegralListModel integralListModel) {
                if (integralListModel != null) {
                    // The look-ad tasks are removed from the daily list before it is stored, so
                    // they never reach the daily adapter.
                    UserNet.removeLookAdTask(integralListModel.getEveryDayTaskList());
                    IntegralTaskDao.add(integralListModel);
                    // Resetting the query and refresh times marks the stored tasks as just synced.
                    IntegralTaskDao.resetQueryTime();
                    IntegralTaskDao.resetRefreshTime();
                }
                // A null response still redraws from the stored tasks, while a failure only shows
                // the message and leaves the lists as they were.
                refreshIntegralTaskList();
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
    private void showUserIntegralInfo() {
        userModel = UserDao.getUser();
        if (userModel == null) {
            return;
        }
        // Each draw reloads the user from storage, so the header matches the last saved points and
        // sign count.
        mBinding.tvIntegral.setText(String.valueOf(userModel.getIntegralScore()));

        mBinding.tvSignCount.setText(getString(R.string.tip_21_0519_04) + userModel.getSignCount() + getString(R.string.tip_21_0519_05));
        int signCount = userModel.getSignCount();
        // Marker n is filled once signCount reaches n; with signCount 3, markers 1 to 3 are filled
        // and 4 to 7 stay grey, and any count of 7 or more fills all seven.
        mBinding.tvIntegral1.setBackgroundResource(signCount >= 1 ? R.drawable.shape_round__1890ff : R.drawable.shape_round__e9eaeb);
        mBinding.tvIntegral2.setBackgroundResource(signCount >= 2 ? R.drawable.shape_round__1890ff : R.drawable.shape_round__e9eaeb);
        mBinding.tvIntegral3.setBackgroundResource(signCount >= 3 ? R.drawable.shape_round__1890ff : R.drawable.shape_round__e9eaeb);
        mBinding.tvIntegral4.setBackgroundResource(signCount >= 4 ? R.drawable.shape_round__1890ff : R.drawable.shape_round__e9eaeb);
        mBinding.tvIntegral5.setBackgroundResource(signCount >= 5 ? R.drawable.shape_round__1890ff : R.drawable.shape_round__e9eaeb);
        mBinding.tvIntegral6.setBackgroundResource(signCount >= 6 ? R.drawable.shape_round__1890ff : R.drawable.shape_round__e9eaeb);
        mBinding.tvIntegral7.setBackgroundResource(signCount >= 7 ? R.drawable.shape_round__1890ff : R.drawable.shape_round__e9eaeb);

        mBinding.tvIntegral1.setTextColor(getResources().getColor(signCount >= 1 ? R.color.white : R.color.color_333333));
        mBinding.tvIntegral2.setTextColor(getResources().getColor(signCount >= 2 ? R.color.white : R.color.color_333333));
        mBinding.tvIntegral3.setTextColor(getResources().getColor(signCount >= 3 ? R.color.white : R.color.color_333333));
        mBinding.tvIntegral4.setTextColor(getResources().getColor(signCount >= 4 ? R.color.white : R.color.color_333333));
        mBinding.tvIntegral5.setTextColor(getResources().getColor(signCount >= 5 ? R.color.white : R.color.color_333333));
        mBinding.tvIntegral6.setTextColor(getResources().getColor(signCount >= 6 ? R.color.white : R.color.color_333333));
        mBinding.tvIntegral7.setTextColor(getResources().getColor(signCount >= 7 ? R.color.white : R.color.color_333333));

        // Reached days show their number and later days show a plus sign; with signCount 3 the
        // strip reads 1, 2, 3, +4, +5, +6, +7, and with 0 every marker shows its plus form.
        mBinding.tvIntegral1.setText(signCount >= 1 ? "1" : "+1");
        mBinding.tvIntegral2.setText(signCount >= 2 ? "2" : "+2");
        mBinding.tvIntegral3.setText(signCount >= 3 ? "3" : "+3");
        mBinding.tvIntegral4.setText(signCount >= 4 ? "4" : "+4");
        mBinding.tvIntegral5.setText(signCount >= 5 ? "5" : "+5");
        mBinding.tvIntegral6.setText(signCount >= 6 ? "6" : "+6");
        mBinding.tvIntegral7.setText(signCount >= 7 ? "7" : "+7");

        final boolean canSignStatus = UserBiz.canSignStatus(userModel);

        if (null != animatorSet2) {
            if (canSignStatus) {
                // Restarts the pulse when it has never run or was paused by onStop or by a sign-in
                // that was not yet possible.
                if (!animatorSet2.isRunning() || animatorSet2.isPaused()) {
                    animatorSet2.start();
                }
            } else {
                if (!animatorSet2.isPaused()) {
                    animatorSet2.pause();
                }
            }
        }
        // When signing is not possible the button is half transparent, disabled and shows the
        // other label, so integralSign only runs from an enabled button.
        mBinding.tvIntegralSgin.setAlpha(canSignStatus ? 1f : 0.5f);
        mBinding.tvIntegralSgin.setEnabled(canSignStatus);
        mBinding.tvIntegralSgin.setText(getString(canSignStatus ? R.string.tip_21_0527_liu_1 : R.string.tip_21_0601_liu_1));
    }

    /**
     * The first call creates each adapter around a fresh list; later calls clear and refill those
     * same list objects, so each adapter sees the new data after notifyDataSetChanged. The else
     * branches rely on the first call having set the lists.
     */
    private void refreshIntegralTaskList() {
        if (mBinding.mRecyclerView.getAdapter() == null) {
            list = IntegralTaskDao.findTasks(1);
            adapter = new IntegrationAdapter(list, IntegrationActivity.this);
            mBinding.mRecyclerView.setAdapter(adapter);
            mBinding.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            list.clear();
            list.addAll(IntegralTaskDao.findTasks(1));
            adapter.notifyDataSetChanged();
        }

        //新手任务是否全部任务完成
        boolean visibility = false;
        // The new-user section is shown if any task has isOver other than 1; with isOver values 1,
        // 0, 1 it is shown, and an empty or all-done list hides it.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isOver() != 1) {
                visibility = true;
                break;
            }
        }
        mBinding.llNewUserTask.setVisibility(visibility ? View.VISIBLE : View.GONE);//全部完成则隐藏

        if (mBinding.mRecyclerView2.getAdapter() == null) {
            list2 = IntegralTaskDao.findTasks(2);
            adapter2 = new IntegrationAdapter(list2, IntegrationActivity.this);
            mBinding.mRecyclerView2.setAdapter(adapter2);
            mBinding.mRecyclerView2.setLayoutManager(new LinearLayoutManager(context));
        } else {
            list2.clear();
            list2.addAll(IntegralTaskDao.findTasks(2));
            adapter2.notifyDataSetChanged();
        }

        if (mBinding.mRecyclerView3.getAdapter() == null) {
            list3 = IntegralTaskDao.findTasks(3);
            adapter3 = new IntegrationAdapter(list3, IntegrationActivity.this);
            mBinding.mRecyclerView3.setAdapter(adapter3);
            mBinding.mRecyclerView3.setLayoutManager(new LinearLayoutManager(context));
        } else {
            list3.clear();
            list3.addAll(IntegralTaskDao.findTasks(3));
            adapter3.notifyDataSetChanged();
        }
    }

    private void integralSign() {
        if (userModel == null) {
            return;
        }
        // Sends the next day's number, taken from stored data; a stored count of 2 sends 3.
        final int signCount = UserDao.getUser().getSignCount() + 1;
        UserNet userNet = new UserNet();
        userNet.integralSgin(signCount, new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer mIntegral) {
                // Runs before editUser, so it still reads the old count plus one, the same value
                // as signCount.
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_ADD_SUCCESS, String.valueOf(UserDao.getUser().getSignCount() + 1));
                userModel.setSignCount(signCount);
                // App time is saved in whole seconds since the epoch, cut to an int.
                userModel.setAppTime((int) (System.currentTimeMillis() / 1000));
                // The total score is replaced with the value the server returns, not increased
                // locally.
                userModel.setIntegralScore(mIntegral);
                UserDao.editUser(userModel);
                showUserIntegralInfo();
                // The dialog amount is looked up by zero-based day, so signing day 3 asks for
                // entry 2.
                IntegrationSignDialog.showIntegrationSignDialog(IntegrationActivity.this, IntegralTaskBiz.getSignIntegral(signCount - 1));
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onClickGo(int position, IntegralTask model) {
        // Position is not used; where to go depends only on the task's id.
        jumpIntegralTask(IntegrationActivity.this, model);
    }

    @Override
    public void onClickReceive(int position, final IntegralTask model) {
        final List<SaveBatchIntegralRecordModel> recordList = new ArrayList<>();
        // A single-record batch: the current time in seconds, the task id and its score.
        recordList.add(new SaveBatchIntegralRecordModel(System.currentTimeMillis() / 1000, model.getId(), model.getTaskScore()));
        UserNet userNet = new UserNet();
        userNet.saveBatchIntegralRecord(recordList, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_ADD_SUCCESS, String.valueOf(model.getTaskScore()));
                // Stores the points locally, then redraws both the header and the lists so the
                // claimed task shows its new state.
                IntegralTaskBiz.saveLocalScore(recordList);
                showUserIntegralInfo();
                refreshIntegralTaskList();
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void jumpIntegralTask(Activity activity, IntegralTask taskModel) {
        // Without a login the user is sent to the login route and no task event is recorded.
        if (!UserDao.hasLogin()) {
            Navigator.INSTANCE.start(activity, "/appPage/login");
            return;
        }
        // Ids share routes in pairs: 3 and 9, and also 6 and 7, open the main screen at index 1,
        // while 2 opens it at index 3. Ids with no case, such as 11, do nothing.
        switch (taskModel.getId()) {
            case 1:
                //积分中心
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_NOVICE_TASK_1);
                Navigator.INSTANCE.start(activity, UserInfoActivity.class);
                break;
            case 2:
                //积分中心
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_NOVICE_TASK_2);
                final Bundle bundleCreate = new Bundle();
                bundleCreate.putInt("index", 3);
                Navigator.INSTANCE.start(activity, "/appPage/main", bundleCreate);
                break;
            case 3:
            case 9:
                //积分中心
                PageEventManager.get().onEventMessage(taskModel.getId() == 3 ? PageEventConstants.EVENT_INTEGRAL_NOVICE_TASK_3 : PageEventConstants.EVENT_INTEGRAL_EVERYDAY_TASK_4);
                final Bundle bundleCreate1 = new Bundle();
                bundleCreate1.putInt("index", 1);
                Navigator.INSTANCE.start(activity, "/appPage/main", bundleCreate1);
                break;
            case 4:
            case 8:
                //积分中心
                PageEventManager.get().onEventMessage(taskModel.getId() == 8 ? PageEventConstants.EVENT_INTEGRAL_EVERYDAY_TASK_3 : PageEventConstants.EVENT_INTEGRAL_NOVICE_TASK_4);
                // Either id marks both task 4 and task 8 done before the page opens, so one visit
                // counts for both tasks.
                IntegralTaskBiz.integralTaskDone(4);

                IntegralTaskBiz.integralTaskDone(8);
                final String urlEn =  "https://school.example/course/index/index-en.html?lang=en";
                final String urlCn = "https://school.example/course/index/";
                // A system language of "zh" picks the Chinese course page, and every other
                // language gets the English one.
                String language = LanguageUtils.getSystemLanguage().getLanguage();
                ServiceManager.getH5Service().open(context, new H5Config.Builder().setTitle(getString(R.string.tip_21_0426_11)).setUrl(language.equals("zh")?urlCn:urlEn).build());
                break;
            case 5:
            case 14:
                //积分中心
                PageEventManager.get().onEventMessage(taskModel.getId() == 5?PageEventConstants.EVENT_INTEGRAL_NOVICE_TASK_5:PageEventConstants.EVENT_INTEGRAL_OTHER_TASK_2);
                Navigator.INSTANCE.start(activity, BecomeVIPActivity.class);
                break;
            case 6:
            case 7:
                //积分中心
                PageEventManager.get().onEventMessage(taskModel.getId() == 6 ? PageEventConstants.EVENT_INTEGRAL_EVERYDAY_TASK_1 : PageEventConstants.EVENT_INTEGRAL_EVERYDAY_TASK_2);

                Bundle bundleCreate3 = new Bundle();
                bundleCreate3.putInt("index", 1);
                Navigator.INSTANCE.start(activity, "/appPage/main", bundleCreate3);
                break;
            case 10:
                //积分中心
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_EVERYDAY_TASK_5);
                Navigator.INSTANCE.start(activity, RankActivity.class);
                break;
            case 12:
                //积分中心
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_EVERYDAY_TASK_6);
                Navigator.INSTANCE.start(activity, "/friend/home");
                break;
            case 13:
                // With no connected device the task stops here, so no event is recorded and the
                // dial market does not open.
                if (!ServiceManager.getDeviceService().isConnected()) {
                    ToastUtils.showToast(StringUtils.getString(R.string.tip_21_0204_01));
                    return;
                }
                //积分中心
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_OTHER_TASK_1);
                Navigator.INSTANCE.start(activity, "/devicePage/dialMarket");
                break;
            case 15:
                //积分中心
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_OTHER_TASK_3);
                Navigator.INSTANCE.start(activity, MedalActivity.class);
                break;
            case 16:
                //积分中心
                PageEventManager.get().onEventMessage(PageEventConstants.EVENT_INTEGRAL_OTHER_TASK_4);
                Navigator.INSTANCE.start(activity, UserGradeActivity.class);
                break;
        }
    }



}
