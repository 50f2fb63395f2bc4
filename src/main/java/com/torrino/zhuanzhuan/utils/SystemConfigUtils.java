package com.torrino.zhuanzhuan.utils;

import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.torrino.zhuanzhuan.entity.SystemConfigEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The system config, loaded at start and kept for the screens.
 */
public class SystemConfigUtils {

    private static SystemConfigEntity systemConfig;

    public static void loadSystemConfig() {
        RetrofitManager.getInstance().create(HttpService.class).getSystemConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SystemConfigEntity>() {
                    @Override
                    public void onSuccess(Root<SystemConfigEntity> root) {
                        if (root.getData() != null) {
                            systemConfig = root.getData();
                        }
                    }

                    @Override
                    public boolean isShowToast() {
                        return false;
                    }
                });
    }

    /**
     * Until the config has loaded, an empty one (everything off) is returned.
     */
    public static SystemConfigEntity getSystemConfig() {
        if (systemConfig == null) {
            return new SystemConfigEntity();
        }
        return systemConfig;
    }
}
