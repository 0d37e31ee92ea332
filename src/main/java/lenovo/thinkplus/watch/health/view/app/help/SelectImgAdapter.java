/*
 * Shows the picked photos and the add tile in one list, choosing each layout from
 * ImgEntity.getItemType. Type 0 inflates the add-tile binding and type 1 the image binding.
 */
package lenovo.thinkplus.watch.health.view.app.help;

import androidx.viewbinding.ViewBinding;

import lenovo.thinkplus.commonui.utils.ImageUtil;
import lenovo.thinkplus.commonui.viewHolder.BaseMultiAdapter;
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder;
import lenovo.thinkplus.watch.health.R;
import lenovo.thinkplus.watch.health.databinding.ItemIssueAddImgBinding;
import lenovo.thinkplus.watch.health.databinding.ItemIssueImgBinding;

public class SelectImgAdapter extends BaseMultiAdapter<ImgEntity> {
    public SelectImgAdapter() {
        addViewBinding(0, ItemIssueAddImgBinding::inflate);
        addViewBinding(1, ItemIssueImgBinding::inflate);
        // Taps on the delete icon go to the child click listener instead of the item click
        // listener.
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder<ViewBinding> holder, ImgEntity imgEntity) {
        ViewBinding binding = holder.binding;
        // Only image rows load a picture, and the add tile needs no data bound.
        if (binding instanceof ItemIssueImgBinding) {
            ImageUtil.load(((ItemIssueImgBinding) binding).ivImg, imgEntity.getPath());
        }
    }
}
