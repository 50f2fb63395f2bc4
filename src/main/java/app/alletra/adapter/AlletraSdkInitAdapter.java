/*
 * Starts the Klevin SDK from a JSON config when isValid is called and reports whether the config
 * held a readable appId. Init runs with debug mode off and with a custom controller that refuses
 * to read installed packages. All three init callbacks are empty, so the return value reflects
 * only the config checks, not whether init succeeded.
 */
package app.alletra.adapter;

import android.content.Context;
import android.os.Bundle;

import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinCustomController;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;

import app.ad.wrapper.AdContextHolder;

import org.json.JSONObject;

public class AlletraSdkInitAdapter extends AdContextHolder {
  public AlletraSdkInitAdapter(Context context, JSONObject config) {
    super(context, config);
  }

  @Override
  public boolean isValid() {
    if (config != null && getContext() != null) {

      Context context = getContext();
      String appId;
      try {
        appId = config.getString("appId");
      } catch (Throwable e) {
        // A missing or non-string appId ends validation with false before any SDK call.
        return false;
      }
      // 读取状态开关，结果未被使用
      try {
        config.getInt("state_switch");
      } catch (Throwable e) {
      }

      if (appId != null) {
        try {
          // 初始化
          KlevinConfig.Builder builder = new KlevinConfig.Builder()
              .appId(appId)
              .debugMode(false)
              .customController(new KlevinCustomController() {
                @Override
                public boolean canReadInstalledPackages() {
                  return false;
                }
              });

          KlevinConfig config = builder.build();
          KlevinManager.init(context, config, new InitializationListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode) {
            }

            @Override
            public void onFinish(Bundle bundle) {
            }
          });
        } catch (Throwable e) {
        }

      }
      return true;
    }
    // Reached only when config or context is null.
    return false;
  }
}
