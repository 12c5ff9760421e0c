/*
 * Binds the guide banner, start button and fade image of a GuideActivity by id, and clears those
 * fields on unbind, which may run only once.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.cxd.c.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    // This button's id is the one processClick checks, so this binding also decides which click
    // starts the closing sound.
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.guide_start_music, "field 'btnStart'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.guide_start_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentBanner = null;
    target.btnStart = null;
    target.imageView = null;
  }
}
