/*
 * Shows a fixed list of feedback categories and hands the one the user taps back to the screen
 * that started this activity for a result. initData builds five FeedBackTypeModel entries and
 * passes them to FeedBackTypeAdapter, with this activity as its callback. The adapter reports a
 * tap through toFeedBackType. That method puts the entry's type name and problem type number into
 * the result Intent, sets RESULT_OK and finishes.
 */
package lenovo.thinkplus.watch.health.view.user.user;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lenovo.thinkplus.common.base.BaseActivity;
import lenovo.thinkplus.common.base.BaseViewModel;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ActivityFeedbacktypeBinding;
import lenovo.thinkplus.watch.health.view.adapter.FeedBackTypeAdapter;
import lenovo.thinkplus.watch.health.view.user.bean.FeedBackTypeModel;

@SuppressWarnings("all")
public class FeedBackTypeActivity extends BaseActivity<BaseViewModel, ActivityFeedbacktypeBinding>
    implements FeedBackTypeAdapter.OnFeedBackTypeCallBack {
  private FeedBackTypeAdapter adapter;
  /**
   * Backing list shared with the adapter; toFeedBackType indexes into it by adapter position, so
   * the list order must match the rows shown.
   */
  private List<FeedBackTypeModel> mList;

  @Override
  protected void initData() {
    // Entries appear in insertion order; the last three pass null for their second text.
    mList = new ArrayList<>();
    mList.add(new FeedBackTypeModel(StringUtils.getString(R.string.tip_21_0619_04),
        StringUtils.getString(R.string.tip_21_0619_01), 5));
    mList.add(new FeedBackTypeModel(StringUtils.getString(R.string.tip_21_0619_05),
        StringUtils.getString(R.string.tip_21_0619_02), 3));
    mList.add(new FeedBackTypeModel(StringUtils.getString(R.string.tip_21_0619_06), null, 4));
    mList.add(new FeedBackTypeModel(StringUtils.getString(R.string.tip_21_0619_09), null, 2));
    mList.add(new FeedBackTypeModel(StringUtils.getString(R.string.tip_21_0619_10), null, 1));

    adapter = new FeedBackTypeAdapter(mList, this);

    mBinding.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    mBinding.mRecyclerView.setAdapter(adapter);
  }

  @Override
  protected void initViews() {
    mBinding.mTopBar.setTitle(StringUtils.getString(R.string.tip_21_0618_09));
    mBinding.tv1.setText(StringUtils.getString(R.string.tip_21_0619_03));

    // Back finishes without setResult, so the caller receives RESULT_CANCELED and no data.
    mBinding.mTopBar.setCallBack(new MyTitleBar.OnTopBarCallBack() {
      @Override
      public void onClickBack() {
        FeedBackTypeActivity.this.finish();
      }

      @Override
      public void onClickMenu() {

      }
    });
  }

  @Override
  public void toFeedBackType(int position, FeedBackTypeModel model) {
    // The result is read from mList at the tapped position, not from the model argument, so
    // position must be a valid index into mList.
    Intent intent = new Intent();
    intent.putExtra("typeName", mList.get(position).getTypeName());
    intent.putExtra("problemTypeNum", mList.get(position).getProblemTypeNum());
    setResult(RESULT_OK, intent);
    finish();
  }
}
