/*
 * Fills PandaDeviceActivity's view fields from the views under a root view, each looked up by its
 * layout ID and checked against the field's class, and unbind sets those fields back to null. The
 * one-argument constructor searches the activity window's decor view, so it only finds the views
 * once the activity's content is set. Any ID not found, or found with another class, stops the
 * binding with an exception whose message uses the field description given. One binding can be
 * unbound only once.
 */
package com.dalraren.eyeguard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.NoScrollViewPager;
import com.dalraren.eyeguard.view.PandaGridViewPager;

public class PandaDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private PandaDeviceActivity target;

  /**
   * Uses the whole window as the search root, so every ID below must be in the activity's current
   * content.
   */
  public PandaDeviceActivity_ViewBinding(PandaDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view works here; all twenty-six lookups search only below source.
   */
  public PandaDeviceActivity_ViewBinding(PandaDeviceActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when this view is missing
    // or of the wrong class.
    target.panda_device_name = Utils.findRequiredViewAsType(source, R.id.panda_device_name, "field 'panda_device_name'", TextView.class);
    target.panda_pagerSliding = Utils.findRequiredViewAsType(source, R.id.panda_pagerSliding, "field 'panda_pagerSliding'", PagerSlidingTabStrip.class);
    target.panda_viewPager = Utils.findRequiredViewAsType(source, R.id.panda_viewPager, "field 'panda_viewPager'", NoScrollViewPager.class);
    target.panda_device_pause_statrt_refresh = Utils.findRequiredViewAsType(source, R.id.panda_device_pause_statrt_refresh, "field 'panda_device_pause_statrt_refresh'", ImageView.class);
    target.panda_scroll_view = Utils.findRequiredViewAsType(source, R.id.panda_scroll_view, "field 'panda_scroll_view'", PandaGridViewPager.class);
    target.panda_point = Utils.findRequiredViewAsType(source, R.id.panda_point, "field 'panda_point'", LinearLayout.class);
    target.panda_device_title_layout = Utils.findRequiredViewAsType(source, R.id.panda_device_title_layout, "field 'panda_device_title_layout'", RelativeLayout.class);
    target.panda_device_rl = Utils.findRequiredViewAsType(source, R.id.panda_device_rl, "field 'panda_device_rl'", RelativeLayout.class);
    target.panda_device_screen_layout = Utils.findRequiredViewAsType(source, R.id.panda_device_screen_layout, "field 'panda_device_screen_layout'", RelativeLayout.class);
    // Each lookup is checked against the exact type of its field, such as RadioGroup here, so a
    // layout change of a view's class fails at bind time, not at first use.
    target.panda_device_stream_rg = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rg, "field 'panda_device_stream_rg'", RadioGroup.class);
    target.panda_device_back = Utils.findRequiredViewAsType(source, R.id.panda_device_back, "field 'panda_device_back'", ImageView.class);
    target.panda_device_stream = Utils.findRequiredViewAsType(source, R.id.panda_device_stream, "field 'panda_device_stream'", ImageView.class);
    target.panda_device_alarm = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm, "field 'panda_device_alarm'", ImageView.class);
    target.panda_device_stream_rb_1 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_1, "field 'panda_device_stream_rb_1'", RadioButton.class);
    target.panda_device_stream_rb_2 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_2, "field 'panda_device_stream_rb_2'", RadioButton.class);
    target.panda_device_stream_rb_3 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_3, "field 'panda_device_stream_rb_3'", RadioButton.class);
    target.panda_device_stream_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_tv, "field 'panda_device_stream_tv'", MarqueeMustView.class);
    target.panda_device_alarm_tabs_container = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tabs_container, "field 'panda_device_alarm_tabs_container'", RadioGroup.class);
    target.panda_device_alarm_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tv, "field 'panda_device_alarm_tv'", MarqueeMustView.class);
    target.panda_device_alarm_one = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_one, "field 'panda_device_alarm_one'", RadioButton.class);
    target.panda_device_alarm_tow = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tow, "field 'panda_device_alarm_tow'", RadioButton.class);
    target.panda_device_alarm_three = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_three, "field 'panda_device_alarm_three'", RadioButton.class);
    target.panda_device_alarm_four = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_four, "field 'panda_device_alarm_four'", RadioButton.class);
    target.panda_device_menu_list = Utils.findRequiredViewAsType(source, R.id.panda_device_menu_list, "field 'panda_device_menu_list'", ImageView.class);
    target.panda_device_menu_list_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_menu_list_tv, "field 'panda_device_menu_list_tv'", MarqueeMustView.class);
    // After this line every field is non-null, since each lookup above either returns a view or
    // throws.
    target.ll_panda_device_bottom = Utils.findRequiredViewAsType(source, R.id.ll_panda_device_bottom, "field 'll_panda_device_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PandaDeviceActivity target = this.target;
    // A second unbind, or one after the binding was never completed, fails here rather than
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity even while the
    // fields are being reset.
    this.target = null;

    // From here on the activity's view fields are null; code in the activity that runs after
    // unbind and uses them meets null references.
    target.panda_device_name = null;
    target.panda_pagerSliding = null;
    target.panda_viewPager = null;
    target.panda_device_pause_statrt_refresh = null;
    target.panda_scroll_view = null;
    target.panda_point = null;
    target.panda_device_title_layout = null;
    target.panda_device_rl = null;
    target.panda_device_screen_layout = null;
    target.panda_device_stream_rg = null;
    target.panda_device_back = null;
    target.panda_device_stream = null;
    target.panda_device_alarm = null;
    target.panda_device_stream_rb_1 = null;
    target.panda_device_stream_rb_2 = null;
    target.panda_device_stream_rb_3 = null;
    target.panda_device_stream_tv = null;
    target.panda_device_alarm_tabs_container = null;
    target.panda_device_alarm_tv = null;
    target.panda_device_alarm_one = null;
    target.panda_device_alarm_tow = null;
    target.panda_device_alarm_three = null;
    target.panda_device_alarm_four = null;
    target.panda_device_menu_list = null;
    target.panda_device_menu_list_tv = null;
    target.ll_panda_device_bottom = null;
  }
}
