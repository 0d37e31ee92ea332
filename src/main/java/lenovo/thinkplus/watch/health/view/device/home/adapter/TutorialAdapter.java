/*
 * Shows quick-tutorial entries in which each item is just an integer type code. TYPE_VIDEO gets
 * the video label and icon plus a visible flag, and TYPE_IMAGE gets the image label and icon.
 */
package lenovo.thinkplus.watch.health.view.device.home.adapter;

import android.content.Context;
import android.view.View;

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter;
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ItemDeviceTutorialBinding;

public class TutorialAdapter extends BaseAdapter<Integer, ItemDeviceTutorialBinding> {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;


    public TutorialAdapter() {
        super(ItemDeviceTutorialBinding::inflate);
    }

    @Override
    protected void convert(BaseViewHolder<ItemDeviceTutorialBinding> holder, Integer itemType) {
        ItemDeviceTutorialBinding binding = holder.binding;
        Context context = getContext();
        // The flag is hidden on every bind, so a reused row that showed a video item does not keep
        // it. A code matching neither case leaves the name and icon from the earlier binding.
        binding.flFlag.setVisibility(View.GONE);
        // Switching on the Integer unboxes it, so a null item throws a NullPointerException.
        switch (itemType) {
            case TYPE_VIDEO:
                binding.flFlag.setVisibility(View.VISIBLE);
                binding.tvName.setText(context.getString(R.string.device_quick_video));
                binding.ivIcon.setImageResource(R.drawable.ic_tutorial_video);
                break;
            case TYPE_IMAGE:
                binding.tvName.setText(context.getString(R.string.device_quick_image));
                binding.ivIcon.setImageResource(R.drawable.ic_tutorial_image);
                break;
        }
    }
}
