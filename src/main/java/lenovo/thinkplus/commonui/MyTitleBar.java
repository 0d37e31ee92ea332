package lenovo.thinkplus.commonui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lenovo.thinkplus.commonui.utils.UIHelper;

/**
 * The screens' top bar: a status bar spacer, a back button, the title and a text menu on the
 * right (hidden until a menu text is set or isShowMenu(true)). Back calls the callback's
 * onClickBack, or finishes the activity showing the bar when no callback is set.
 */
public class MyTitleBar extends LinearLayout {

    private final View statusBar;
    private final ImageView ivBack;
    private final TextView tvTitle;
    private final TextView tvMenu;
    private OnTopBarCallBack callBack;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_my_title_bar, this, true);
        statusBar = findViewById(R.id.title_bar_status);
        ivBack = findViewById(R.id.title_bar_back);
        tvTitle = findViewById(R.id.title_bar_title);
        tvMenu = findViewById(R.id.title_bar_menu);
        UIHelper.setViewSize(statusBar, LayoutParams.MATCH_PARENT, UIHelper.getStatusBarHeight());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        tvTitle.setText(a.getString(R.styleable.MyTitleBar_mtb_title));
        String menu = a.getString(R.styleable.MyTitleBar_mtb_menuText);
        View expand = findViewById(R.id.title_bar_expand);
        expand.setVisibility(a.getBoolean(R.styleable.MyTitleBar_mtb_showExpand, false) ? VISIBLE : GONE);
        a.recycle();
        if (menu != null) setMenuText(menu);

        ivBack.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClickBack();
            } else {
                Activity activity = findActivity(getContext());
                if (activity != null) activity.finish();
            }
        });
        tvMenu.setOnClickListener(v -> {
            if (callBack != null) callBack.onClickMenu();
        });
        expand.setOnClickListener(v -> {
            if (callBack != null) callBack.onClickExpand();
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setCallBack(OnTopBarCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public String getMenuText() {
        return tvMenu.getText().toString();
    }

    /** Setting a menu text also shows the menu. */
    public void setMenuText(String text) {
        tvMenu.setText(text);
        isShowMenu(true);
    }

    public void isShowMenu(boolean show) {
        tvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    /** Colours the status bar area above the bar. */
    public void setStatusBarColor(int color) {
        statusBar.setBackgroundColor(color);
    }

    /** Only onClickBack must be given, so Java lambdas and Kotlin SAM blocks serve as back handlers. */
    public interface OnTopBarCallBack {
        void onClickBack();

        default void onClickMenu() {
        }

        /** The expand icon (shown with mtb_showExpand), e.g. to pick a date. */
        default void onClickExpand() {
        }
    }
}
