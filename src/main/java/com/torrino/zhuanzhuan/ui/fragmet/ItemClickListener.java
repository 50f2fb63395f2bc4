/*
 * Handles grid taps in CacheEpisodeFragment by requesting storage permission and handing the
 * adapter and position to PermissionObserver.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.Manifest;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CacheEpisodeFragment fragment;

    public ItemClickListener(CacheEpisodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Without the video detail no task can be built, so the tap is ignored.
        if (fragment.detail == null) {
            return;
        }
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionObserver(this, adapter, position));
    }
}
