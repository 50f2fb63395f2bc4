/*
 * Shows a settings screen that mirrors three stored boolean preferences in switches, writes each
 * toggle straight back through SettingConfigsUtils, and displays the combined size of the internal
 * and external cache directories. initViews reads the stored values, attaches the listeners, then
 * fills the cache label. A click on the clear row deletes the cache files and refreshes the label,
 * and a click on the account row logs the user out and closes the screen. Measuring and deleting
 * the cache both use recursive file walkers.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.garleria.base.BaseActivity;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.Utils;
import com.torrino.zhuanzhuan.R;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;

import java.io.File;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.sbAutoNext)
    public SwitchButton sbAutoNext;
    @BindView(R.id.sbPlay)
    public SwitchButton sbPlay;
    @BindView(R.id.sbCache)
    public SwitchButton sbCache;
    @BindView(R.id.tvCache)
    public TextView tvCache;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;

    @Override
    public void initViews() {
        setTitle("设置");
        sbAutoNext.setChecked(SettingConfigsUtils.isAutoNext());
        sbPlay.setChecked(SettingConfigsUtils.isNoWifiAutoPlay());
        sbCache.setChecked(SettingConfigsUtils.isNoWifiDownload());
        // Listeners are attached only after the switches are filled from storage, so restoring the
        // saved state triggers no listener and writes nothing back.
        sbAutoNext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfigsUtils.setIsAutoNext(isChecked);
            }
        });
        sbPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfigsUtils.setNoWifiAutoPlay(isChecked);
            }
        });
        sbCache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfigsUtils.setNoWifiDownload(isChecked);
            }
        });
        setCacheText();
        tvVersion.setText("v6.0.5");
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getResId() {
        return R.layout.activity_setting;
    }

    @Override
    @OnClick({R.id.rl_clear, R.id.rl_update, R.id.rl_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear:
                clearCache();
                break;
            case R.id.rl_update:
                break;
            case R.id.rl_user:
                UserManager.get().loginOut();
                finish();
                break;
        }
    }

    private void clearCache() {
        // The size is measured before anything is deleted so the toast reports how much was freed;
        // setCacheText then measures again to show what is left.
        long cacheSize = 0;
        if (getExternalCacheDir() != null) {
            cacheSize = getAllFileSize(getExternalCacheDir());
        }
        String sizeStr = Utils.getPrintSize(getAllFileSize(getCacheDir()) + cacheSize);
        if (getCacheDir() != null) {
            deleteAllFile(getCacheDir());
        }
        if (getExternalCacheDir() != null) {
            deleteAllFile(getExternalCacheDir());
        }
        ToastUtils.show("已清除" + sizeStr + "缓存");
        setCacheText();
    }

    /**
     * Walks depth first and deletes only plain files, so the directories themselves remain. Each
     * recursive call catches its own exception, such as a null child list, which stops only that
     * directory's walk while the rest of the clear goes on.
     */
    private void deleteAllFile(File file) {
        try {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                for (File childFile : childFiles) {
                    deleteAllFile(childFile);
                }
            } else {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A directory's size is the sum of its children's sizes. Because each level catches its own
     * exceptions, a failing subdirectory still adds what it had counted and its siblings are still
     * measured.
     */
    private long getAllFileSize(File file) {
        // on failure the size summed so far is returned
        int size = 0;
        try {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                for (File childFile : childFiles) {
                    size += getAllFileSize(childFile);
                }
            } else {
                size += file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * The internal cache is always measured; the external one is added only when
     * getExternalCacheDir returns a directory.
     */
    private void setCacheText() {
        long cacheSize = 0;
        if (getExternalCacheDir() != null) {
            cacheSize = getAllFileSize(getExternalCacheDir());
        }
        String sizeStr = Utils.getPrintSize(getAllFileSize(getCacheDir()) + cacheSize);
        tvCache.setText(sizeStr);
    }
}
