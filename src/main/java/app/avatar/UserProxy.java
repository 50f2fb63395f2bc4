/*
 * Holds the logged-in user's token and profile, backed by SPUtils under the keys "token" and
 * "UserInfo". It mirrors them into HttpManager's shared headers and parameters. Getters load
 * lazily from storage into the two fields. setUserInfo and setToken write storage, the fields and
 * the HTTP layer together, while loginOut clears all three. Changes to the logged-in user are
 * broadcast as a LoginStateEvent on the default EventBus. isLogin means only that a non-empty
 * token is found.
 */
package app.avatar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garleria.base.http.HttpManager;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.ActivityStackManager;
import com.garleria.base.manager.BaseUserInfo;
import com.garleria.base.manager.IUserProxy;
import com.garleria.base.utils.SPUtils;
import com.garleria.base.utils.Utils;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;

import app.event.LoginStateEvent;

import io.reactivex.schedulers.Schedulers;

public class UserProxy implements IUserProxy {
    public String token;
    public UserInfoEntity userInfo;

    @Override
    public UserInfoEntity getUserInfo() {
        // The cache is refilled only while null. If parsing the stored JSON yields null, the next
        // call reads storage again.
        if (userInfo == null) {
            String userJson = SPUtils.getInstance().getString("UserInfo");
            userInfo = new Gson().fromJson(userJson, UserInfoEntity.class);
        }
        return userInfo;
    }

    @Override
    public String getToken() {
        // An empty or null cached token triggers a re-read, so after loginOut each call goes back
        // to storage.
        if (TextUtils.isEmpty(token)) {
            token = SPUtils.getInstance().getString("token");
        }
        return token;
    }

    @Override
    public int getUserId() {
        // Returns 0 when logged out or when no profile is stored, so callers treat 0 as "no user".
        if (isLogin()) {
            UserInfoEntity userInfo = getUserInfo();
            if (userInfo != null) {
                return userInfo.getUser_id();
            }
        }
        return 0;
    }

    @Override
    public void init() {
        getUserInfo();
        getToken();
        // HTTP state is registered only when a stored token exists. user_id comes from getUserId,
        // so it is "0" if the profile failed to load.
        if (!TextUtils.isEmpty(token)) {
            HttpManager.getInstance().addHeader("token", token);
            HttpManager.getInstance().addParameter("token", token);
            HttpManager.getInstance().addParameter("user_id", String.valueOf(getUserId()));
        }
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public boolean isLoginIfNotToLoginActivity() {
        if (!isLogin()) {
            // The login screen starts from the top activity on the stack. The return value is read
            // again afterwards, so it reports false unless login completed in between.
            Context context = ActivityStackManager.getInstance().getTopActivity();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        return isLogin();
    }

    @Override
    public void login(String username, String password, LoginListener listener) {
    }

    @Override
    public void loginOut() {
        HttpManager.getInstance().removeHeader("token");
        HttpManager.getInstance().removeParameter("token");
        HttpManager.getInstance().removeParameter("user_id");

        // Storage is overwritten with empty strings instead of removed. getToken then sees an
        // empty value and isLogin reports false.
        SPUtils.getInstance().put("UserInfo", "");
        SPUtils.getInstance().put("token", "");
        token = "";
        userInfo = null;
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent());
        Intent intent = new Intent(Utils.getContext(), MainActivity.class);
        intent.putExtra("action", "loginOut");
        // MainActivity gets the extra action=loginOut, and the intent is started from the current
        // top activity.
        Context context = ActivityStackManager.getInstance().getTopActivity();
        context.startActivity(intent);
    }

    @Override
    public void refreshUserInfo() {
        if (!isLogin()) return;
        HttpService app = RetrofitManager.getInstance().create(HttpService.class);
        // Only subscribeOn is applied, so onSuccess and the setUserInfo call it makes are not
        // moved to the main thread here.
        app.getUserInfo().subscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<UserInfoEntity>() {
                    @Override
                    public void onSuccess(Root<UserInfoEntity> model) {
                        UserInfoEntity userInfo = model.getData();
                        setUserInfo(userInfo);
                    }
                });
    }

    @Override
    public void setToken(String token) {
        this.token = token;
        // Adds the token as both a header and a parameter and persists it. The user_id parameter
        // is left unchanged.
        HttpManager.getInstance().addHeader("token", token);
        HttpManager.getInstance().addParameter("token", token);
        SPUtils.getInstance().put("token", token);
    }

    @Override
    public void setUserInfo(BaseUserInfo userInfo) {
        // The cast throws ClassCastException for any BaseUserInfo that is not a UserInfoEntity.
        this.userInfo = (UserInfoEntity) userInfo;

        // The profile's own token replaces the current one only when it is non-empty. Otherwise
        // the token parameter below re-adds the existing token field.
        if (!TextUtils.isEmpty(this.userInfo.getUser_token())) {
            setToken(this.userInfo.getUser_token());
        }
        Gson gson = new Gson();
        String json = gson.toJson(this.userInfo);
        SPUtils.getInstance().put("UserInfo", json);
        HttpManager.getInstance().addParameter("token", token);
        HttpManager.getInstance().addParameter("user_id", String.valueOf(this.userInfo.getUser_id()));
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent());
    }

    @Override
    public String getUserName() {
        return "getUserInfo().getUsername()";
    }
}
