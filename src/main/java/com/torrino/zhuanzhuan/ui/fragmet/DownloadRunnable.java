/*
 * A deferred single-episode download: once the checks in download pass, it calls downloadSingle
 * with the adapter and position that PermissionObserver captured.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

public class DownloadRunnable implements Runnable {
    public final PermissionObserver permissionObserver;

    public DownloadRunnable(PermissionObserver permissionObserver) {
        this.permissionObserver = permissionObserver;
    }

    @Override
    public void run() {
        permissionObserver.itemClickListener.fragment.downloadSingle(permissionObserver.adapter, permissionObserver.position);
    }
}
