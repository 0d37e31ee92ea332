/*
 * Gives typed access to the views of the temperature-unit screen: two LinearLayout containers, a
 * title bar and two text views. The inflate overloads inflate the layout and pass the root to
 * bind, which can also be called directly on an existing root. Bind finds five child ids in order
 * and throws a NullPointerException naming the first one missing, so each field of a built
 * instance is non-null.
 */
package lenovo.thinkplus.watch.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lenovo.thinkplus.commonui.MyTitleBar;
import lenovo.thinkplus.watch.health.R;

public final class ActivityTemperatureunitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTemperature;

  @NonNull
  public final LinearLayout llToChange;

  @NonNull
  public final MyTitleBar topBar;

  @NonNull
  public final TextView tvCelsius;

  @NonNull
  public final TextView tvFahrenheit;

  private ActivityTemperatureunitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTemperature, @NonNull LinearLayout llToChange,
      @NonNull MyTitleBar topBar, @NonNull TextView tvCelsius, @NonNull TextView tvFahrenheit) {
    this.rootView = rootView;
    this.llTemperature = llTemperature;
    this.llToChange = llToChange;
    this.topBar = topBar;
    this.tvCelsius = tvCelsius;
    this.tvFahrenheit = tvFahrenheit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemperatureunitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, giving the root no container layout parameters and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemperatureunitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView below does the attaching, so the returned root is the
    // layout's own root; a non-null parent supplies its layout parameters.
    View root = inflater.inflate(R.layout.activity_temperatureunit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemperatureunitBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing.
    int id;
    // A break leaves id holding the id that was not found; for example, if tv_celsius is absent,
    // tv_fahrenheit is never searched and the message names tv_celsius.
    missingId: {
      // The field is llTemperature but the id is ll_temperature, so the two names do not match one
      // to one.
      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.llToChange;
      LinearLayout llToChange = ViewBindings.findChildViewById(rootView, id);
      if (llToChange == null) {
        break missingId;
      }

      id = R.id.topBar;
      MyTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_celsius;
      TextView tvCelsius = ViewBindings.findChildViewById(rootView, id);
      if (tvCelsius == null) {
        break missingId;
      }

      id = R.id.tv_fahrenheit;
      TextView tvFahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (tvFahrenheit == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityTemperatureunitBinding((LinearLayout) rootView, llTemperature, llToChange,
          topBar, tvCelsius, tvFahrenheit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
