/*
 * Receives the storage-permission result for one tapped entry and, when it is granted, sends a
 * DownloadRunnable for that entry through the fragment's download checks.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PermissionObserver implements Observer<Boolean> {
    public final ItemClickListener itemClickListener;
    public final BaseQuickAdapter adapter;
    /**
     * The adapter row captured at the moment of the tap.
     */
    public final int position;

    public PermissionObserver(ItemClickListener itemClickListener, BaseQuickAdapter adapter, int position) {
        this.itemClickListener = itemClickListener;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        // A refusal shows a toast and stops; errors and completion are ignored.
        if (!aBoolean) {
            ToastUtils.show("获取权限失败，无法下载");
            return;
        }
        itemClickListener.fragment.download(new DownloadRunnable(this));
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
