/*
 * Holds typed references to the views of the fragment_device_home layout: twenty-nine views under
 * a LinearLayoutCompat root, plus one nested status-bar binding. Either inflate method inflates
 * that layout and passes the root to bind. bind looks up each required id among the root's
 * descendants in a fixed order and only then calls the private constructor. If any lookup returns
 * null, bind stops at that id and throws a NullPointerException naming the resource, so an
 * instance exists only when every view was found. The fields are final and are never reassigned
 * after construction.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.databinding.StatusbarBinding;
import lenovo.thinkplus.commonui.view.CommonNotifyView;
import lenovo.thinkplus.watch.health.R;

/**
 * Instances come only from bind, because the constructor is private; callers use one of the
 * inflate overloads, or call bind on a fragment_device_home root that is already inflated.
 */
public final class FragmentDeviceHomeBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot; it is not looked up by id but cast from
     * the view handed to bind.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Each public field below is assigned exactly once in the constructor from a non-null lookup
     * result, so it can be read without null checks. Adding a view means adding a field, a
     * constructor parameter, a lookup in bind, and the argument in the same position of the
     * constructor call.
     */
    @NonNull
    public final CommonNotifyView audioNotifyView;

    @NonNull
    public final LinearLayoutCompat deviceFunctionZone;

    @NonNull
    public final View deviceInfoDivider;

    @NonNull
    public final ConstraintLayout deviceInfoLayout;

    @NonNull
    public final ConstraintLayout deviceResetLayout;

    @NonNull
    public final ConstraintLayout deviceUpdateLayout;

    @NonNull
    public final View deviceUpdateRedDot;

    @NonNull
    public final AppCompatTextView deviceUpdateTitle;

    @NonNull
    public final FrameLayout flMore;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivMenu;

    @NonNull
    public final AppCompatImageView ivMoreSet;

    @NonNull
    public final LinearLayoutCompat llUserData;

    @NonNull
    public final ConstraintLayout networkShareLayout;

    @NonNull
    public final Switch networkShareSwitch;

    @NonNull
    public final AppCompatTextView networkShareTitle;

    @NonNull
    public final CommonNotifyView notifyView;

    @NonNull
    public final RecyclerView rvDevice;

    @NonNull
    public final RecyclerView rvDial;

    @NonNull
    public final RecyclerView rvFeatures;

    /**
     * Unlike the other fields, this holds the StatusbarBinding produced from the view found under
     * status_bar_layout, not that view itself.
     */
    @NonNull
    public final StatusbarBinding statusBarLayout;

    @NonNull
    public final ConstraintLayout totalDialLayout;

    @NonNull
    public final AppCompatTextView tvDelDevice;

    @NonNull
    public final AppCompatTextView tvDistance;

    @NonNull
    public final TextView tvHealthDesc;

    @NonNull
    public final AppCompatTextView tvKcal;

    @NonNull
    public final AppCompatTextView tvMoreSet;

    @NonNull
    public final AppCompatTextView tvStep;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final TextView tvTotalDial;

    /**
     * Only stores its arguments, since every check has already happened in bind. The argument
     * order must match the call at the end of bind position by position: many parameters share a
     * type, so a swap would still compile.
     */
    private FragmentDeviceHomeBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CommonNotifyView audioNotifyView, @NonNull LinearLayoutCompat deviceFunctionZone,
            @NonNull View deviceInfoDivider, @NonNull ConstraintLayout deviceInfoLayout,
            @NonNull ConstraintLayout deviceResetLayout, @NonNull ConstraintLayout deviceUpdateLayout,
            @NonNull View deviceUpdateRedDot, @NonNull AppCompatTextView deviceUpdateTitle,
            @NonNull FrameLayout flMore, @NonNull ImageView ivArrow,
            @NonNull AppCompatImageView ivMenu, @NonNull AppCompatImageView ivMoreSet,
            @NonNull LinearLayoutCompat llUserData, @NonNull ConstraintLayout networkShareLayout,
            @NonNull Switch networkShareSwitch, @NonNull AppCompatTextView networkShareTitle,
            @NonNull CommonNotifyView notifyView, @NonNull RecyclerView rvDevice,
            @NonNull RecyclerView rvDial, @NonNull RecyclerView rvFeatures,
            @NonNull StatusbarBinding statusBarLayout, @NonNull ConstraintLayout totalDialLayout,
            @NonNull AppCompatTextView tvDelDevice, @NonNull AppCompatTextView tvDistance,
            @NonNull TextView tvHealthDesc, @NonNull AppCompatTextView tvKcal,
            @NonNull AppCompatTextView tvMoreSet, @NonNull AppCompatTextView tvStep,
            @NonNull AppCompatTextView tvTitle, @NonNull TextView tvTotalDial) {
        this.rootView = rootView;
        this.audioNotifyView = audioNotifyView;
        this.deviceFunctionZone = deviceFunctionZone;
        this.deviceInfoDivider = deviceInfoDivider;
        this.deviceInfoLayout = deviceInfoLayout;
        this.deviceResetLayout = deviceResetLayout;
        this.deviceUpdateLayout = deviceUpdateLayout;
        this.deviceUpdateRedDot = deviceUpdateRedDot;
        this.deviceUpdateTitle = deviceUpdateTitle;
        this.flMore = flMore;
        this.ivArrow = ivArrow;
        this.ivMenu = ivMenu;
        this.ivMoreSet = ivMoreSet;
        this.llUserData = llUserData;
        this.networkShareLayout = networkShareLayout;
        this.networkShareSwitch = networkShareSwitch;
        this.networkShareTitle = networkShareTitle;
        this.notifyView = notifyView;
        this.rvDevice = rvDevice;
        this.rvDial = rvDial;
        this.rvFeatures = rvFeatures;
        this.statusBarLayout = statusBarLayout;
        this.totalDialLayout = totalDialLayout;
        this.tvDelDevice = tvDelDevice;
        this.tvDistance = tvDistance;
        this.tvHealthDesc = tvHealthDesc;
        this.tvKcal = tvKcal;
        this.tvMoreSet = tvMoreSet;
        this.tvStep = tvStep;
        this.tvTitle = tvTitle;
        this.tvTotalDial = tvTotalDial;
    }

    /**
     * Returns the root captured in bind, typed as LinearLayoutCompat to match the layout's
     * top-level element.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout parameters from XML are not resolved against
     * any container; same as inflate(inflater, null, false).
     */
    @NonNull
    public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets its layout parameters apply to the root even when attachToParent is
     * false.
     */
    @NonNull
    public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because inflating with attach set to true
        // would return the parent rather than the new root. Deferring to the explicit addView
        // below guarantees that bind receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_device_home, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // The view is added before bind runs, so a missing id still throws after the root is
        // already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built from the root only after any attaching, so the returned object
        // reflects the view as placed.
        return bind(root);
    }

    /**
     * Builds the binding from an inflated root. Each id is looked up with
     * ViewBindings.findChildViewById, which searches the root's descendants, and the first null
     * result jumps out of the labeled block to the error path.
     */
    @SuppressLint("MissingPermission")
    @NonNull
    public static FragmentDeviceHomeBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it still names the view that was
        // missing, which the error path turns into a resource name.
        int id;
        // The labeled block lets every failed lookup share one throw, because a break skips all
        // later lookups and the constructor call. For example, if device_info_layout is absent,
        // the first three lookups succeed and id is set to R.id.device_info_layout. The fourth
        // lookup then returns null, and the views from device_reset_layout onward are never
        // searched.
        missingId: {
            id = R.id.audio_notify_view;
            CommonNotifyView audioNotifyView = ViewBindings.findChildViewById(rootView, id);
            if (audioNotifyView == null) {
                break missingId;
            }

            id = R.id.device_function_zone;
            LinearLayoutCompat deviceFunctionZone = ViewBindings.findChildViewById(rootView, id);
            if (deviceFunctionZone == null) {
                break missingId;
            }

            id = R.id.device_info_divider;
            View deviceInfoDivider = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoDivider == null) {
                break missingId;
            }

            id = R.id.device_info_layout;
            ConstraintLayout deviceInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoLayout == null) {
                break missingId;
            }

            id = R.id.device_reset_layout;
            ConstraintLayout deviceResetLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceResetLayout == null) {
                break missingId;
            }

            id = R.id.device_update_layout;
            ConstraintLayout deviceUpdateLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceUpdateLayout == null) {
                break missingId;
            }

            id = R.id.device_update_red_dot;
            View deviceUpdateRedDot = ViewBindings.findChildViewById(rootView, id);
            if (deviceUpdateRedDot == null) {
                break missingId;
            }

            id = R.id.device_update_title;
            AppCompatTextView deviceUpdateTitle = ViewBindings.findChildViewById(rootView, id);
            if (deviceUpdateTitle == null) {
                break missingId;
            }

            id = R.id.fl_more;
            FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
            if (flMore == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.iv_more_set;
            AppCompatImageView ivMoreSet = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreSet == null) {
                break missingId;
            }

            id = R.id.llUserData;
            LinearLayoutCompat llUserData = ViewBindings.findChildViewById(rootView, id);
            if (llUserData == null) {
                break missingId;
            }

            id = R.id.network_share_layout;
            ConstraintLayout networkShareLayout = ViewBindings.findChildViewById(rootView, id);
            if (networkShareLayout == null) {
                break missingId;
            }

            id = R.id.network_share_switch;
            Switch networkShareSwitch = ViewBindings.findChildViewById(rootView, id);
            if (networkShareSwitch == null) {
                break missingId;
            }

            id = R.id.network_share_title;
            AppCompatTextView networkShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (networkShareTitle == null) {
                break missingId;
            }

            id = R.id.notify_view;
            CommonNotifyView notifyView = ViewBindings.findChildViewById(rootView, id);
            if (notifyView == null) {
                break missingId;
            }

            id = R.id.rv_device;
            RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvDevice == null) {
                break missingId;
            }

            id = R.id.rv_dial;
            RecyclerView rvDial = ViewBindings.findChildViewById(rootView, id);
            if (rvDial == null) {
                break missingId;
            }

            id = R.id.rv_features;
            RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
            if (rvFeatures == null) {
                break missingId;
            }

            // The status bar is fetched as a plain View because it is passed on to
            // StatusbarBinding.bind instead of being stored directly.
            id = R.id.status_bar_layout;
            View statusBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusBarLayout == null) {
                break missingId;
            }
            // Runs in the middle of the lookup sequence, so it executes even when a later id such
            // as total_dial_layout turns out to be missing and the method then throws.
            StatusbarBinding binding_statusBarLayout = StatusbarBinding.bind(statusBarLayout);

            id = R.id.total_dial_layout;
            ConstraintLayout totalDialLayout = ViewBindings.findChildViewById(rootView, id);
            if (totalDialLayout == null) {
                break missingId;
            }

            id = R.id.tv_del_device;
            AppCompatTextView tvDelDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvDelDevice == null) {
                break missingId;
            }

            id = R.id.tvDistance;
            AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_health_desc;
            TextView tvHealthDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvHealthDesc == null) {
                break missingId;
            }

            id = R.id.tvKcal;
            AppCompatTextView tvKcal = ViewBindings.findChildViewById(rootView, id);
            if (tvKcal == null) {
                break missingId;
            }

            id = R.id.tv_more_set;
            AppCompatTextView tvMoreSet = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreSet == null) {
                break missingId;
            }

            id = R.id.tvStep;
            AppCompatTextView tvStep = ViewBindings.findChildViewById(rootView, id);
            if (tvStep == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total_dial;
            TextView tvTotalDial = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDial == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the inflated root to be
            // a LinearLayoutCompat and throws ClassCastException otherwise; the arguments follow
            // the constructor's parameter order.
            return new FragmentDeviceHomeBinding((LinearLayoutCompat) rootView, audioNotifyView,
                    deviceFunctionZone, deviceInfoDivider, deviceInfoLayout, deviceResetLayout,
                    deviceUpdateLayout, deviceUpdateRedDot, deviceUpdateTitle, flMore, ivArrow,
                    ivMenu, ivMoreSet, llUserData, networkShareLayout, networkShareSwitch,
                    networkShareTitle, notifyView, rvDevice, rvDial, rvFeatures,
                    binding_statusBarLayout, totalDialLayout, tvDelDevice, tvDistance, tvHealthDesc,
                    tvKcal, tvMoreSet, tvStep, tvTitle, tvTotalDial);
        }
        // getResourceName returns the full package:type/entry form, so in the example above the
        // message ends with :id/device_info_layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers always get either a fully bound object
        // or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
