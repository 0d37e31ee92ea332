/*
 * Shows a list of feedback types, each with a name and an optional tip, and passes the tapped
 * row's position and model to the callback given at construction.
 */
package lenovo.thinkplus.watch.health.view.adapter;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter;
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder;
import lenovo.thinkplus.watch.health.databinding.ItemFeedbacktypeBinding;
import lenovo.thinkplus.watch.health.view.user.bean.FeedBackTypeModel;

public class FeedBackTypeAdapter extends BaseAdapter<FeedBackTypeModel, ItemFeedbacktypeBinding> {

    private final OnFeedBackTypeCallBack callBack;


    public FeedBackTypeAdapter(List<FeedBackTypeModel> data, OnFeedBackTypeCallBack call) {
        super(ItemFeedbacktypeBinding::inflate, data);
        this.callBack = call;
    }


    @Override
    protected void convert(BaseViewHolder<ItemFeedbacktypeBinding> holder, FeedBackTypeModel msgModel) {
        holder.binding.tvTypeName.setText(msgModel.getTypeName());
        holder.binding.tip.setText(msgModel.getTip());
        // An empty or null tip is hidden with GONE so it takes no space. The else branch is needed
        // because a recycled row may have been hidden before.
        if (TextUtils.isEmpty(msgModel.getTip())){
            holder.binding.tip.setVisibility(View.GONE);
        }else {
            holder.binding.tip.setVisibility(View.VISIBLE);
        }
        // The position is looked up by item at tap time.
        holder.binding.llMain.setOnClickListener(v -> callBack.toFeedBackType(getItemPosition(msgModel), msgModel));
    }

    public interface OnFeedBackTypeCallBack {
        void toFeedBackType(int pos, FeedBackTypeModel itemModel);
    }
}
