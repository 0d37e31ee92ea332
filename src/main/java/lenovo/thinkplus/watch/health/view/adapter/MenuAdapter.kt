/*
 * Binds home menu items: the label, an icon loaded from item.img with a default drawable (or from
 * defaultImg when img is empty), and an optional corner badge. The badge is created once per row
 * view and cached on the root view as a tag keyed by R.id.rl_root. It is then reused whenever the
 * recycled view is bound to another item.
 */
package lenovo.thinkplus.watch.health.view.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import lenovo.thinkplus.common.network.entity.other.HomeMenuEntity
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.watch.health.R

import q.rorbin.badgeview.QBadgeView

class MenuAdapter(var list: MutableList<HomeMenuEntity>) : BaseQuickAdapter<HomeMenuEntity, BaseViewHolder>(R.layout.item_menu, list) {
    private val space = UIHelper.dp2px(3f)
    private val spaceBottom = UIHelper.dp2px(1f)

    override fun convert(helper: BaseViewHolder, item: HomeMenuEntity) {
        helper.getView<TextView>(R.id.tv_menu_label).text = item.menuName
        if (!TextUtils.isEmpty(item.img)) {
            ImageUtil.load(helper.getView<ImageView>(R.id.iv_menu_icon),item.img, R.drawable.ic_home_menu_def, R.drawable.ic_home_menu_def)
        } else {
            Glide.with(context).load(item.defaultImg).into(helper.getView<ImageView>(R.id.iv_menu_icon))
        }
        val root = helper.getView<View>(R.id.rl_root)
        // as? yields null on a fresh view that has no cached badge yet, which sends the code into
        // the creation block below.
        var badge = root.getTag(R.id.rl_root) as? QBadgeView
        if (!TextUtils.isEmpty(item.cornerMark)) {
            if (badge == null) {
                badge = QBadgeView(context)
                badge.setShowShadow(false)
                badge.setBadgeTextSize(8f, true)
                badge.setGravityOffset(12f, 10f, true)
                badge.bindTarget(root)
                badge.setBadgeGravity(Gravity.END or Gravity.TOP)
                root.setTag(R.id.rl_root, badge)
            }
            badge.setBadgeText(item.cornerMark)
        } else {
            // Clearing the text on an existing badge means a recycled row does not keep the mark
            // left from its previous item.
            badge?.setBadgeText(null)
        }
    }
}
