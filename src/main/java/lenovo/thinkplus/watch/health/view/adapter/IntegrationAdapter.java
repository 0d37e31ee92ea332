/*
 * Renders task rows with a task name, a score shown as "+score", and a status button. The button's
 * look and its click action follow one three-way rule: the task is finished (isOver() == 1), its
 * current value has reached its comparing value, or it is still in progress. The same rule is
 * checked twice, once when styling the button and again inside the click listener, so both places
 * must change together. Clicks go to the OnIntegrationAdapterCallBack passed at construction.
 */
package lenovo.thinkplus.watch.health.view.adapter;

import android.content.Context;

import java.util.List;

import lenovo.thinkplus.common.base.BaseApplication;
import lenovo.thinkplus.common.storage.model.IntegralTask;
import lenovo.thinkplus.common.utils.StringUtils;
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter;
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ItemIntegrationBinding;

public class IntegrationAdapter extends BaseAdapter<IntegralTask, ItemIntegrationBinding> {

    private final OnIntegrationAdapterCallBack callBack;

    public IntegrationAdapter(List<IntegralTask> sourceList, OnIntegrationAdapterCallBack callBack) {
        super(ItemIntegrationBinding::inflate, sourceList);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder<ItemIntegrationBinding> holder, IntegralTask itemModel) {
        holder.binding.tvTask.setText(getTaskName(itemModel));
        // A finished task gets the grey background and 666666 text. This check comes before the
        // progress comparison, so a finished task never gets the reached style even when its
        // current value meets the target.
        if (itemModel.isOver() == 1) {
            holder.binding.tvStatus.setBackgroundResource(R.drawable.shape_bg_f1f1f2);
            holder.binding.tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            holder.binding.tvStatus.setText(StringUtils.getString(R.string.tip_21_0519_28));
        } else {
            // Reached means current >= comparing. With current 5 and comparing 5 the row gets the
            // filled 1890ff style. With current 4 and comparing 5 it falls to the outlined style
            // with ec7445 text.
            if (itemModel.getCurrentValue() >= itemModel.getComparingValue()) {
                holder.binding.tvStatus.setBackgroundResource(R.drawable.shape_bg_1890ff);
                holder.binding.tvStatus.setTextColor(getContext().getResources().getColor(R.color.white));
                holder.binding.tvStatus.setText(StringUtils.getString(R.string.tip_21_0519_26));
            } else {
                holder.binding.tvStatus.setBackgroundResource(R.drawable.shape_transp_line_1890ff);
                holder.binding.tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_ec7445));
                holder.binding.tvStatus.setText(StringUtils.getString(R.string.tip_21_0519_27));
            }
        }
        // The score is joined as text, so a score of 10 shows as "+10".
        holder.binding.tvCount.setText("+" + itemModel.getTaskScore());

        holder.binding.tvStatus.setOnClickListener(v -> {
            // Taps on a finished task do nothing.
            if (itemModel.isOver() == 1) {
                return;
            }
            // The same comparison as in binding, reread from the model at tap time. The position
            // is looked up by item rather than kept from binding.
            if (itemModel.getCurrentValue() >= itemModel.getComparingValue()) {
                callBack.onClickReceive(getItemPosition(itemModel), itemModel);
            } else {
                callBack.onClickGo(getItemPosition(itemModel), itemModel);
            }
        });
    }

    /**
     * Maps known task ids to localized names through the application context. Ids 1 to 16 and 30
     * use app string resources. Any other id falls back to the name carried by the model, and a
     * null model gives an empty string.
     */
    private String getTaskName(IntegralTask itemModel){
        if(itemModel==null){
            return "";
        }
        Context context=BaseApplication.getContext();
        String name;
        switch (itemModel.getId()){
            case 1:
                name=context.getString(R.string.tip_21_0602_liu_4);
                break;
            case 2:
                name=context.getString(R.string.tip_21_0602_liu_5);
                break;
            case 3:
                name=context.getString(R.string.tip_21_0602_liu_6);
                break;
            case 4:
                name=context.getString(R.string.tip_21_0602_liu_7);
                break;
            case 5:
                name=context.getString(R.string.tip_21_0602_liu_8);
                break;
            case 6:
                name=context.getString(R.string.tip_21_0602_liu_9);
                break;
            case 7:
                name=context.getString(R.string.tip_21_0602_liu_10);
                break;
            case 8:
                name=context.getString(R.string.tip_21_0602_liu_11);
                break;
            case 9:
                name=context.getString(R.string.tip_21_0602_liu_12);
                break;
            case 10:
                name=context.getString(R.string.tip_21_0602_liu_13);
                break;
            case 11:
                name=context.getString(R.string.tip_21_0602_liu_14);
                break;
            case 12:
                name=context.getString(R.string.tip_21_0602_liu_15);
                break;
            case 13:
                name=context.getString(R.string.tip_21_0602_liu_16);
                break;
            case 14:
                name=context.getString(R.string.tip_21_0602_liu_17);
                break;
            case 15:
                name=context.getString(R.string.tip_21_0602_liu_18);
                break;
            case 16:
                name=context.getString(R.string.tip_21_0602_liu_19);
                break;

            case 30:
                name=context.getString(R.string.yg_21_0911_01);
                break;
            default:
                name=itemModel.getTaskName();
                break;
        }
        return name;
    }

    /**
     * 积分Adapter回调
     */
    public interface OnIntegrationAdapterCallBack {
        void onClickGo(int pos, IntegralTask itemModel);

        void onClickReceive(int pos, IntegralTask itemModel);
    }

}
