/*
 * Looks up InvadeActivity's back icon, title, save and clear texts, grid pager, area view and step
 * text by view id and stores them in its fields. unbind later releases all of them.
 */
package com.dalraren.eyeguard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.view.InvadeAreaView;
import com.dalraren.eyeguard.view.PandaGridViewPager;

public class InvadeActivity_ViewBinding implements Unbinder {
  private InvadeActivity target;

  /**
   * Uses the activity's window decor view as the root that is searched for every id.
   */
  public InvadeActivity_ViewBinding(InvadeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view has a different type. The
   * quoted field name goes into that error message.
   */
  public InvadeActivity_ViewBinding(InvadeActivity target, View source) {
    this.target = target;

    target.invade_back = Utils.findRequiredViewAsType(source, R.id.invade_back, "field 'invade_back'", ImageView.class);
    target.invade_title = Utils.findRequiredViewAsType(source, R.id.invade_title, "field 'invade_title'", TextView.class);
    target.invade_save = Utils.findRequiredViewAsType(source, R.id.invade_save, "field 'invade_save'", TextView.class);
    target.invade_view = Utils.findRequiredViewAsType(source, R.id.invade_view, "field 'invade_view'", PandaGridViewPager.class);
    target.invade_area_view = Utils.findRequiredViewAsType(source, R.id.invade_area_view, "field 'invade_area_view'", InvadeAreaView.class);
    target.invade_clear = Utils.findRequiredViewAsType(source, R.id.invade_clear, "field 'invade_clear'", TextView.class);
    target.invade_text_step = Utils.findRequiredViewAsType(source, R.id.invade_text_step, "field 'invade_text_step'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears target first, so a second unbind throws IllegalStateException. It then nulls every
    // bound field so the activity stops referencing the views.
    InvadeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invade_back = null;
    target.invade_title = null;
    target.invade_save = null;
    target.invade_view = null;
    target.invade_area_view = null;
    target.invade_clear = null;
    target.invade_text_step = null;
  }
}
