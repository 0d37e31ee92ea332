/*
 * Holds typed references to the fragment_home_page views, plus a nested LayoutSportBinding built
 * from the ll_sport view. inflate builds the views and calls bind, which checks nine ids among the
 * root's descendants in a fixed order. bind binds the sport section as soon as its view is found,
 * and throws a NullPointerException naming the first missing id. layoutBg is not looked up at all:
 * it is the root itself, so it and getRoot return the same LinearLayout.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lenovo.thinkplus.commonui.expand.NestedStatusScrollView;
import lenovo.thinkplus.commonui.view.CommonNotifyView;
import lenovo.thinkplus.watch.health.R;

public final class FragmentHomePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivMenuMore;

    /**
     * Same object as rootView, exposed publicly under this name, so changing its properties
     * changes the root.
     */
    @NonNull
    public final LinearLayout layoutBg;

    /**
     * A LayoutSportBinding built from the ll_sport view rather than the view itself.
     */
    @NonNull
    public final LayoutSportBinding llSport;

    @NonNull
    public final NestedStatusScrollView mNestedScrollView;

    @NonNull
    public final CommonNotifyView notifyView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout rlTop;

    @NonNull
    public final RecyclerView rvData;

    /**
     * Typed as ImageView because bind fetches tv_health as an ImageView; treat it as an image, not
     * as text.
     */
    @NonNull
    public final ImageView tvHealth;

    @NonNull
    public final TextView tvHealthDesc;

    private FragmentHomePageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuMore,
            @NonNull LinearLayout layoutBg, @NonNull LayoutSportBinding llSport,
            @NonNull NestedStatusScrollView mNestedScrollView, @NonNull CommonNotifyView notifyView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout rlTop,
            @NonNull RecyclerView rvData, @NonNull ImageView tvHealth,
            @NonNull TextView tvHealthDesc) {
        this.rootView = rootView;
        this.ivMenuMore = ivMenuMore;
        this.layoutBg = layoutBg;
        this.llSport = llSport;
        this.mNestedScrollView = mNestedScrollView;
        this.notifyView = notifyView;
        this.refreshLayout = refreshLayout;
        this.rlTop = rlTop;
        this.rvData = rvData;
        this.tvHealth = tvHealth;
        this.tvHealthDesc = tvHealthDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding afterwards means bind always receives the
        // inflated LinearLayout, while a non-null parent still supplies its layout parameters.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    public static FragmentHomePageBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the shared throw below and skips every later lookup. For
        // example, a missing rl_top leaves id at R.id.rl_top, and rv_data, tv_health and
        // tv_health_desc are never searched.
        missingId: {
            id = R.id.iv_menu_more;
            ImageView ivMenuMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuMore == null) {
                break missingId;
            }

            // Taken by casting the root, not by a lookup, so this step never breaks out. A root
            // that is not a LinearLayout throws ClassCastException here, before the constructor
            // call.
            LinearLayout layoutBg = (LinearLayout) rootView;

            id = R.id.ll_sport;
            View llSport = ViewBindings.findChildViewById(rootView, id);
            if (llSport == null) {
                break missingId;
            }
            // The sport section is bound right after its view is found, so LayoutSportBinding.bind
            // runs before the scroll view, notify view and later ids are checked.
            LayoutSportBinding binding_llSport = LayoutSportBinding.bind(llSport);

            id = R.id.mNestedScrollView;
            NestedStatusScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (mNestedScrollView == null) {
                break missingId;
            }

            id = R.id.notify_view;
            CommonNotifyView notifyView = ViewBindings.findChildViewById(rootView, id);
            if (notifyView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_top;
            ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rv_data;
            RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.tv_health;
            ImageView tvHealth = ViewBindings.findChildViewById(rootView, id);
            if (tvHealth == null) {
                break missingId;
            }

            id = R.id.tv_health_desc;
            TextView tvHealthDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvHealthDesc == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as layoutBg, and both refer to
            // the same LinearLayout.
            return new FragmentHomePageBinding((LinearLayout) rootView, ivMenuMore, layoutBg,
                    binding_llSport, mNestedScrollView, notifyView, refreshLayout, rlTop, rvData,
                    tvHealth, tvHealthDesc);
        }
        // The name comes from the last id assigned before the break, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
