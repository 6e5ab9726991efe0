/*
 * Looks up MainActivity's overlay layout, mic icon, stream text, back icon, tab strip, pager and
 * tab container by view id and stores them in its fields; unbind releases them all.
 */
package com.dalraren.eyeguard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.dalraren.eyeguard.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the activity's window decor view as the root that is searched for every id.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view has a different type, naming
   * the quoted field. mTabs is found under the pagerSliding id.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.m_tv_layout = Utils.findRequiredViewAsType(source, R.id.m_tv_layout, "field 'm_tv_layout'", RelativeLayout.class);
    target.audio_info_mic = Utils.findRequiredViewAsType(source, R.id.audio_info_mic, "field 'audio_info_mic'", ImageView.class);
    target.m_tv = Utils.findRequiredViewAsType(source, R.id.m_tv, "field 'm_tv'", TextView.class);
    target.live_back = Utils.findRequiredViewAsType(source, R.id.live_back, "field 'live_back'", ImageView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.pagerSliding, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tab_slid = Utils.findRequiredViewAsType(source, R.id.tab_slid, "field 'tab_slid'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clears target first, so a second unbind throws IllegalStateException. It then nulls every
    // bound field so the activity stops referencing the views.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_tv_layout = null;
    target.audio_info_mic = null;
    target.m_tv = null;
    target.live_back = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.tab_slid = null;
  }
}
