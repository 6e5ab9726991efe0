/*
 * Binds the activity's annotated view fields to views found by id, and clears them again on
 * unbind, as ButterKnife.bind in onCreate requires. It must run after setContentView, because
 * every lookup searches the view tree for the layout's ids.
 */
package com.dalraren.eyeguard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.view.PandaGridViewPager;

public class ImageAdjustmentActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ImageAdjustmentActivity target;

  public ImageAdjustmentActivity_ViewBinding(ImageAdjustmentActivity target) {
    // With only the activity given, lookups search the window's decor view, which holds the
    // content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ImageAdjustmentActivity_ViewBinding(ImageAdjustmentActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field type. The quoted field name goes
    // into ButterKnife's error when the view is missing or of another type, so a layout without
    // one of these ids fails at bind time instead of on first use.
    target.image_adjustment_back = Utils.findRequiredViewAsType(source, R.id.image_adjustment_back, "field 'image_adjustment_back'", ImageView.class);
    target.image_adjustment_name = Utils.findRequiredViewAsType(source, R.id.image_adjustment_name, "field 'image_adjustment_name'", TextView.class);
    target.image_adjustment_scroll_view = Utils.findRequiredViewAsType(source, R.id.image_adjustment_scroll_view, "field 'image_adjustment_scroll_view'", PandaGridViewPager.class);
    target.image_adjustment_brightness_sb = Utils.findRequiredViewAsType(source, R.id.image_adjustment_brightness_sb, "field 'image_adjustment_brightness_sb'", SeekBar.class);
    target.image_adjustment_brightness_sb_value = Utils.findRequiredViewAsType(source, R.id.image_adjustment_brightness_sb_value, "field 'image_adjustment_brightness_sb_value'", TextView.class);
    target.image_adjustment_contrast_sb = Utils.findRequiredViewAsType(source, R.id.image_adjustment_contrast_sb, "field 'image_adjustment_contrast_sb'", SeekBar.class);
    target.image_adjustment_contrast_sb_value = Utils.findRequiredViewAsType(source, R.id.image_adjustment_contrast_sb_value, "field 'image_adjustment_contrast_sb_value'", TextView.class);
    target.image_adjustment_saturation_sb = Utils.findRequiredViewAsType(source, R.id.image_adjustment_saturation_sb, "field 'image_adjustment_saturation_sb'", SeekBar.class);
    target.image_adjustment_saturation_sb_value = Utils.findRequiredViewAsType(source, R.id.image_adjustment_saturation_sb_value, "field 'image_adjustment_saturation_sb_value'", TextView.class);
    target.image_adjustment_acuteness_sb = Utils.findRequiredViewAsType(source, R.id.image_adjustment_acuteness_sb, "field 'image_adjustment_acuteness_sb'", SeekBar.class);
    target.image_adjustment_acuteness_sb_value = Utils.findRequiredViewAsType(source, R.id.image_adjustment_acuteness_sb_value, "field 'image_adjustment_acuteness_sb_value'", TextView.class);
    target.image_adjustment_device_channel = Utils.findRequiredViewAsType(source, R.id.image_adjustment_device_channel, "field 'image_adjustment_device_channel'", TextView.class);
    target.image_adjustment_reset = Utils.findRequiredViewAsType(source, R.id.image_adjustment_reset, "field 'image_adjustment_reset'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageAdjustmentActivity target = this.target;
    // A second unbind throws instead of nulling an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in the activity throws NullPointerException.
    target.image_adjustment_back = null;
    target.image_adjustment_name = null;
    target.image_adjustment_scroll_view = null;
    target.image_adjustment_brightness_sb = null;
    target.image_adjustment_brightness_sb_value = null;
    target.image_adjustment_contrast_sb = null;
    target.image_adjustment_contrast_sb_value = null;
    target.image_adjustment_saturation_sb = null;
    target.image_adjustment_saturation_sb_value = null;
    target.image_adjustment_acuteness_sb = null;
    target.image_adjustment_acuteness_sb_value = null;
    target.image_adjustment_device_channel = null;
    target.image_adjustment_reset = null;
  }
}
