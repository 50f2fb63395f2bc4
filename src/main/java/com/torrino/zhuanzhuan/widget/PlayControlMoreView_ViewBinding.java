/*
 * Connects PlayControlMoreView to its inflated layout. Each bound field is looked up by id in
 * source and cast to the field's type, and each of the eight clickable ids gets a
 * DebouncingOnClickListener that forwards to target.onClick. The clickable views are also kept in
 * fields, so that unbind can detach their listeners. ButterKnife.bind(this) in the view's
 * initViews creates the instance, and unbind may run only once.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;

public class PlayControlMoreView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target is how a second unbind is detected.
   */
  public PlayControlMoreView target;

  /**
   * This and the following view fields exist only so unbind can detach the click listeners; four
   * of these views have no field on the target.
   */
  public View viewItemCollected;

  public View viewItemSource;

  public View viewItemScreen;

  public View viewItemCache;

  public View viewVoiceLess;

  public View viewVoiceAdd;

  public View viewLightLess;

  public View viewLightAdd;

  @UiThread
  public PlayControlMoreView_ViewBinding(final PlayControlMoreView target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is
    // missing from source; castView likewise reports a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.item_collected, "field 'itemCollected' and method 'onClick'");
    target.itemCollected = Utils.castView(view, R.id.item_collected, "field 'itemCollected'", MineTabItemView.class);
    viewItemCollected = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
    // doClick, so a burst of taps does not run onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sliders and the container get no click handler here; their listeners are set in the
    // view's initViews and setPlayDelegate.
    target.voiceProgress = Utils.findRequiredViewAsType(source, R.id.voice_progress, "field 'voiceProgress'", SeekBar.class);
    target.lightProgress = Utils.findRequiredViewAsType(source, R.id.light_progress, "field 'lightProgress'", SeekBar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.item_source, "field 'itemSource' and method 'onClick'");
    target.itemSource = Utils.castView(view, R.id.item_source, "field 'itemSource'", MineTabItemView.class);
    viewItemSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_screen, "field 'itemScreen' and method 'onClick'");
    target.itemScreen = Utils.castView(view, R.id.item_screen, "field 'itemScreen'", MineTabItemView.class);
    viewItemScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cache, "field 'itemCache' and method 'onClick'");
    target.itemCache = Utils.castView(view, R.id.item_cache, "field 'itemCache'", MineTabItemView.class);
    viewItemCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The volume and brightness step buttons have no target field; only their clicks are routed.
    view = Utils.findRequiredView(source, R.id.iv_voice_less, "method 'onClick'");
    viewVoiceLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_add, "method 'onClick'");
    viewVoiceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_less, "method 'onClick'");
    viewLightLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_add, "method 'onClick'");
    viewLightAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayControlMoreView target = this.target;
    // A second unbind fails with an exception here, before any cleared reference is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared first, then each listener is removed before its reference is
    // dropped; after this the view's bound fields are null.
    target.itemCollected = null;
    target.voiceProgress = null;
    target.lightProgress = null;
    target.llContainer = null;
    target.itemSource = null;
    target.itemScreen = null;
    target.itemCache = null;

    viewItemCollected.setOnClickListener(null);
    viewItemCollected = null;
    viewItemSource.setOnClickListener(null);
    viewItemSource = null;
    viewItemScreen.setOnClickListener(null);
    viewItemScreen = null;
    viewItemCache.setOnClickListener(null);
    viewItemCache = null;
    viewVoiceLess.setOnClickListener(null);
    viewVoiceLess = null;
    viewVoiceAdd.setOnClickListener(null);
    viewVoiceAdd = null;
    viewLightLess.setOnClickListener(null);
    viewLightLess = null;
    viewLightAdd.setOnClickListener(null);
    viewLightAdd = null;
  }
}
