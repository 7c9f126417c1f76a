/*
 * Binds the weather screen layout to typed references: a back image, the weather icon, a
 * location-settings row, a title bar, and text views for Celsius, city, Fahrenheit and
 * temperature. inflate loads the layout and defers to bind, which checks eight children by id in a
 * fixed order and throws a NullPointerException naming the first one missing. Only when all eight
 * exist is the instance built around the RelativeLayout root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mh.darklauncher.R;

public final class WeatherLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout llGetLocation;

  /**
   * rlTitleBar is typed as a LinearLayout, so the layout's rlTitleBar view must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlTitleBar;

  @NonNull
  public final TextView tvCelsius;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvFahrenheit;

  @NonNull
  public final TextView tvTemp;

  private WeatherLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivWeatherIcon, @NonNull LinearLayout llGetLocation,
      @NonNull LinearLayout rlTitleBar, @NonNull TextView tvCelsius, @NonNull TextView tvCity,
      @NonNull TextView tvFahrenheit, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llGetLocation = llGetLocation;
    this.rlTitleBar = rlTitleBar;
    this.tvCelsius = tvCelsius;
    this.tvCity = tvCity;
    this.tvFahrenheit = tvFahrenheit;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without a container for its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens afterward, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view; for
    // example, if tv_city and tv_temp are both absent, the error names tv_city.
    missingId: {
      // ivBack is read from btn_back, and llGetLocation below is read from
      // layout_location_settings.
      id = R.id.btn_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.layout_location_settings;
      LinearLayout llGetLocation = ViewBindings.findChildViewById(rootView, id);
      if (llGetLocation == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      LinearLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_celsius;
      TextView tvCelsius = ViewBindings.findChildViewById(rootView, id);
      if (tvCelsius == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_fahrenheit;
      TextView tvFahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (tvFahrenheit == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new WeatherLayoutBinding((RelativeLayout) rootView, ivBack, ivWeatherIcon,
          llGetLocation, rlTitleBar, tvCelsius, tvCity, tvFahrenheit, tvTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
