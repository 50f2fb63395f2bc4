/*
 * Looks up the child views an HDPlayer uses from a source view tree, stores them in the player's
 * fields, and sends clicks on seventeen of those controls to the player's one onClick(View)
 * method. The constructor does every lookup at once. Each lookup throws if the id is missing or
 * the view has another type, so a layout that no longer matches fails at bind time with a message
 * naming the field. Each clickable view is also kept in a field here so that unbind can remove its
 * listener. unbind may run only once; afterwards the player's view fields are null and the
 * listeners are gone.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.barrage.BarrageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class HDPlayer_ViewBinding implements Unbinder {
  /**
   * The player being bound. unbind sets it to null and uses that as the sign that the bindings
   * have already been released, so a second unbind throws.
   */
  public HDPlayer target;

  /**
   * Each View field below holds one clickable control separately from the player's typed field.
   * unbind nulls the player's fields first and still needs these references to detach the
   * listeners.
   */
  public View viewFullscreen;

  public View viewBack;

  public View viewDanmu;

  public View viewDanmuSetting;

  public View viewScreenShot;

  public View viewNext;

  public View viewBarrage;

  public View viewTv;

  public View viewXiaochuang;

  public View viewShare;

  public View viewStart;

  public View viewStartFull;

  public View viewClarity;

  public View viewXuanji;

  public View viewMultiple;

  public View viewMultipleLocal;

  public View viewMore;

  /**
   * All work happens in the constructor. source is the tree searched for each id, and target is
   * the object whose fields are filled.
   */
  @UiThread
  public HDPlayer_ViewBinding(HDPlayer target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable control. Each control is found once as a plain
    // View, then cast for the player's typed field, then stored and given a listener, so both uses
    // point at the same instance.
    View view;
    // The quoted description only feeds the exception message, which tells which field failed when
    // the id is absent or the type is wrong.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", TXCloudVideoView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'seekBar'", SeekBar.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // Clickable controls take two steps, a lookup and then a cast, instead of one typed lookup.
    // The untyped view is also needed for the listener, and the description names both the field
    // and onClick so a failure points at both.
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onClick'");
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    viewFullscreen = view;
    // ButterKnife's debouncing listener ignores further clicks until the main looper runs the
    // re-enable it posts after a click. Its enabled flag is shared by all such listeners, so a
    // fast double tap across two controls here delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every control calls the same handler with the clicked view, so the view's id is the only
        // thing telling the controls apart. A control added here needs a matching case in the
        // player's onClick.
        target.onClick(v);
      }
    });
    // Containers and indicators that take no clicks need only the typed lookup and keep no
    // separate reference here.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.bottomProgressbar = Utils.findRequiredViewAsType(source, R.id.bottom_progressbar, "field 'bottomProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same lookup, cast, store and listen pattern repeats for each clickable control. The
    // order of the blocks has no effect on behaviour, because each block touches only its own id
    // and field.
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'ivDanmu' and method 'onClick'");
    target.ivDanmu = Utils.castView(view, R.id.iv_danmu, "field 'ivDanmu'", ImageView.class);
    viewDanmu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_danmu_setting, "field 'iv_danmu_setting' and method 'onClick'");
    target.iv_danmu_setting = Utils.castView(view, R.id.iv_danmu_setting, "field 'iv_danmu_setting'", ImageView.class);
    viewDanmuSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'iv_screen_shot' and method 'onClick'");
    target.iv_screen_shot = Utils.castView(view, R.id.iv_screen_shot, "field 'iv_screen_shot'", ImageView.class);
    viewScreenShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_barrage, "field 'tvBarrage' and method 'onClick'");
    target.tvBarrage = Utils.castView(view, R.id.tv_barrage, "field 'tvBarrage'", TextView.class);
    viewBarrage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tv, "field 'ivTv' and method 'onClick'");
    target.ivTv = Utils.castView(view, R.id.iv_tv, "field 'ivTv'", ImageView.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xiaochuang, "field 'ivXiaochuang' and method 'onClick'");
    target.ivXiaochuang = Utils.castView(view, R.id.iv_xiaochuang, "field 'ivXiaochuang'", ImageView.class);
    viewXiaochuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Loading overlay and its two text views. They are plain lookups, so a missing id still fails
    // the whole binding.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayoutCompat.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.process = Utils.findRequiredViewAsType(source, R.id.process, "field 'process'", TextView.class);
    view = Utils.findRequiredView(source, com.kwad.sdk.R.id.start, "field 'start' and method 'onClick'");
    target.start = Utils.castView(view, com.kwad.sdk.R.id.start, "field 'start'", ImageView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_full, "field 'startFull' and method 'onClick'");
    target.startFull = Utils.castView(view, R.id.start_full, "field 'startFull'", ImageView.class);
    viewStartFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clarity, "field 'tvClarity' and method 'onClick'");
    target.tvClarity = Utils.castView(view, R.id.tv_clarity, "field 'tvClarity'", TextView.class);
    viewClarity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xuanji, "field 'tv_xuanji' and method 'onClick'");
    target.tv_xuanji = Utils.castView(view, R.id.tv_xuanji, "field 'tv_xuanji'", TextView.class);
    viewXuanji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Containers and panel views with custom types. The cast check requires the layout to declare
    // these exact classes or subclasses of them; otherwise binding throws before any later lookup
    // runs.
    target.rlControll = Utils.findRequiredViewAsType(source, R.id.rl_controll, "field 'rlControll'", RelativeLayout.class);
    target.rlControlContainer = Utils.findRequiredViewAsType(source, R.id.rl_control_container, "field 'rlControlContainer'", RelativeLayout.class);
    target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_2, "field 'llHorizontal2'", LinearLayoutCompat.class);
    target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_1, "field 'llHorizontal1'", LinearLayout.class);
    target.platControlEpisodes = Utils.findRequiredViewAsType(source, R.id.plat_control_episodes, "field 'platControlEpisodes'", PlayControlEpisodesView.class);
    target.platControlMore = Utils.findRequiredViewAsType(source, R.id.plat_control_more, "field 'platControlMore'", PlayControlMoreView.class);
    target.platControlClarity = Utils.findRequiredViewAsType(source, R.id.plat_control_clarity, "field 'platControlClarity'", PlayControlClarityView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrage_view, "field 'barrageView'", BarrageView.class);
    target.platBarrageSetting = Utils.findRequiredViewAsType(source, R.id.plat_barrage_setting, "field 'platBarrageSetting'", PlayBarrageSettingView.class);
    target.platMultiple = Utils.findRequiredViewAsType(source, R.id.plat_multiple, "field 'platMultiple'", PlayMultipleView.class);
    // The two multiple controls get separate listeners and separate stored views, even though both
    // end in the same handler.
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onClick'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    viewMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_local, "field 'tv_multiple_local' and method 'onClick'");
    target.tv_multiple_local = Utils.castView(view, R.id.tv_multiple_local, "field 'tv_multiple_local'", TextView.class);
    viewMultipleLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.platSource = Utils.findRequiredViewAsType(source, R.id.plat_source, "field 'platSource'", PlaySourceView.class);
    target.playControlView = Utils.findRequiredViewAsType(source, R.id.play_control_view, "field 'playControlView'", PlayControlView.class);
    target.platTv = Utils.findRequiredViewAsType(source, R.id.plat_tv, "field 'platTv'", PlayTVView.class);
    target.platPermission = Utils.findRequiredViewAsType(source, R.id.plat_permission, "field 'platPermission'", PlayPermissionView.class);
    target.platError = Utils.findRequiredViewAsType(source, R.id.plat_error, "field 'platError'", PlayErrorView.class);
    target.platLock = Utils.findRequiredViewAsType(source, R.id.plat_lock, "field 'platLock'", PlayLockView.class);
    target.platTvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.plat_tv_place_holder, "field 'platTvPlaceHolder'", PlayTVPlaceHolderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayoutCompat.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // This control is bound only for its click. The player gets no field for it, so viewMore is
    // the only reference to it, and only unbind uses that reference.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Callers must invoke this once; a second call hits
   * the null check and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so it can be set to null at once while the local is
    // still used to clear the player's fields.
    HDPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the player's view fields keeps the player from holding the view tree once it has
    // been released.
    target.playerView = null;
    target.current = null;
    target.seekBar = null;
    target.total = null;
    target.fullscreen = null;
    target.layoutBottom = null;
    target.bottomProgressbar = null;
    target.back = null;
    target.ivDanmu = null;
    target.iv_danmu_setting = null;
    target.iv_screen_shot = null;
    target.iv_next = null;
    target.tvBarrage = null;
    target.title = null;
    target.ivTv = null;
    target.ivXiaochuang = null;
    target.iv_share = null;
    target.layoutTop = null;
    target.loading = null;
    target.speed = null;
    target.process = null;
    target.start = null;
    target.startFull = null;
    target.tvClarity = null;
    target.tv_xuanji = null;
    target.rlControll = null;
    target.rlControlContainer = null;
    target.llHorizontal2 = null;
    target.llHorizontal1 = null;
    target.platControlEpisodes = null;
    target.platControlMore = null;
    target.platControlClarity = null;
    target.barrageView = null;
    target.platBarrageSetting = null;
    target.platMultiple = null;
    target.tvMultiple = null;
    target.tv_multiple_local = null;
    target.platSource = null;
    target.playControlView = null;
    target.platTv = null;
    target.platPermission = null;
    target.platError = null;
    target.platLock = null;
    target.platTvPlaceHolder = null;
    target.tvTitle = null;
    target.ll_1 = null;
    target.tvTime = null;

    // Listeners are removed because each anonymous listener captured the player. Leaving them on
    // the views would keep the player reachable through any view that outlives this binding.
    viewFullscreen.setOnClickListener(null);
    viewFullscreen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDanmu.setOnClickListener(null);
    viewDanmu = null;
    viewDanmuSetting.setOnClickListener(null);
    viewDanmuSetting = null;
    viewScreenShot.setOnClickListener(null);
    viewScreenShot = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBarrage.setOnClickListener(null);
    viewBarrage = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewXiaochuang.setOnClickListener(null);
    viewXiaochuang = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewStartFull.setOnClickListener(null);
    viewStartFull = null;
    viewClarity.setOnClickListener(null);
    viewClarity = null;
    viewXuanji.setOnClickListener(null);
    viewXuanji = null;
    viewMultiple.setOnClickListener(null);
    viewMultiple = null;
    viewMultipleLocal.setOnClickListener(null);
    viewMultipleLocal = null;
    // viewMore has no matching field on the player, so this line is where its listener goes away.
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
