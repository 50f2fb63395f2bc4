/*
 * Holds the ad configuration and the counters that decide whether each ad type may show.
 * setADConfig stores the server config in memory and as JSON in SPUtils, then restores or resets
 * the daily free-skip count; getCacheADConfig reads the config back lazily. Each isShow check
 * reads a config switch plus isADINIT. The full-screen and reward checks also use up a skip
 * counter on every call that returns false. showJiliAd loads a reward video and, when the reward
 * fires, calls resetVip, which asks the server and then refreshes the user info.
 */
package com.torrino.zhuanzhuan.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DateUtil;
import com.garleria.base.utils.DialogUtils;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.SPUtils;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAd;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;

public class ADUtils {
    public static final String TAG = "ADUtils";
    /**
     * Null until setADConfig runs or getCacheADConfig finds a stored JSON copy; the isShow checks
     * treat null as ad off.
     */
    public static ADConfigEntity CONFIG_ENTITY;
    public static int NOT_SHOW_FULL_AD_COUNT =0;//不展示广告次数
    /**
     * Requires a cached config, since getChapter_num is called on getCacheADConfig's result with
     * no null check.
     */
    public static void refreshFullAdCount(){
        NOT_SHOW_FULL_AD_COUNT = getCacheADConfig().getChapter_num();
    }
    /**
     * Reward-ad skips left, set from exc_num by refreshJiLiAdCount and decremented by
     * isShowJiLiAd.
     */
    public static  int NOT_SHOW_JILI_AD_COUNT =0;
    public static final String KEY_DAILY_FREE = "KEY_DAILY_FREE";
    /**
     * Persisted under KEY_DAILY_FREE with a timestamp, so the count survives restarts within the
     * same day.
     */
    public static int NOT_SHOW_JILI_AD_COUNT_DAILY =0;//每日免费次数
    public static void refreshJiLiAdCount(){
        NOT_SHOW_JILI_AD_COUNT = getCacheADConfig().getExc_num();
    }

    public static String getJiLiAdId() {
        return "YOUR_REWARD_VIDEO_AD_ID";
    }

    public static String getFullScreenAdId() {
        return "YOUR_FULL_SCREEN_AD_ID";
    }

    public static String getAppId() {
        return "YOUR_SJM_APP_ID";
    }
    public static String getSplashAdId(){
        return "YOUR_SPLASH_AD_ID";
    }
    public static String getInsertAdId(){
        return "YOUR_INSERT_AD_ID";
    }
    public static String getExpressAdId(){
        return "YOUR_EXPRESS_AD_ID";
    }
    /**
     * Parses the stored JSON only on first use and afterwards returns the memory copy; returns
     * null when nothing has been stored yet.
     */
    public static ADConfigEntity getCacheADConfig(){
        if (CONFIG_ENTITY == null) {
            String adConfig = SPUtils.getInstance().getString("adConfig");
            if (!TextUtils.isEmpty(adConfig)) {
                CONFIG_ENTITY = new Gson().fromJson(adConfig, ADConfigEntity.class);
            }
        }
        return CONFIG_ENTITY;
    }

    public static void setADConfig(ADConfigEntity pConfigEntity){
        CONFIG_ENTITY = pConfigEntity;
        String strConfig =  new Gson().toJson(pConfigEntity);
        Log.e(TAG,"adConfig:"+ strConfig);
        SPUtils.getInstance().put("adConfig",strConfig);
        // Daily record: if none is stored, a fresh one starts; one dated today keeps its remaining
        // count; an older one resets to exc_day_num.
        int exc_day_num = pConfigEntity.getExc_day_num();
        String string = SPUtils.getInstance().getString(KEY_DAILY_FREE);
        if(TextUtils.isEmpty(string)){
            SPUtils.getInstance().put(KEY_DAILY_FREE,new Gson().toJson(new DailyFreeEntity(System.currentTimeMillis(),exc_day_num)));
            NOT_SHOW_JILI_AD_COUNT_DAILY = exc_day_num;
            // When no daily record exists, this return skips refreshFullAdCount, so the
            // full-screen counter keeps its prior value.
            return;
        } else {
            DailyFreeEntity dailyFreeEntity = new Gson().fromJson(string,DailyFreeEntity.class);
            if(DateUtil.isToday(dailyFreeEntity.getTime())){
                NOT_SHOW_JILI_AD_COUNT_DAILY = dailyFreeEntity.getCount();
            } else {
                SPUtils.getInstance().put(KEY_DAILY_FREE,new Gson().toJson(new DailyFreeEntity(System.currentTimeMillis(),exc_day_num)));
                NOT_SHOW_JILI_AD_COUNT_DAILY = exc_day_num;
            }

        }
        refreshFullAdCount();
    }
    /**
     * Counts down. With chapter_num 3, calls return false as the counter goes 2, 1, 0, and the
     * fourth call returns true if full_switch is 1 and isADINIT holds. A true result does not
     * reset the counter; refreshFullAdCount does. A false result caused by a null config or a
     * switched-off config still decrements.
     */
    public static boolean isShowFullScreenAd(){
        if(getCacheADConfig()!=null&&getCacheADConfig().getFull_switch()==1){
            if(NOT_SHOW_FULL_AD_COUNT<=0 && isADINIT){
                return true;
            }
        }
        NOT_SHOW_FULL_AD_COUNT --;
        Log.e(TAG,"NOT_SHOW_FULL_AD_COUNT:"+NOT_SHOW_FULL_AD_COUNT);
        return false;
    }
    public static boolean isShowExpressAd(){
        return getCacheADConfig() != null && getCacheADConfig().getFlow_switch() == 1&&isADINIT;
    }
    public static boolean isShowInsertAd(){
        return getCacheADConfig() != null && getCacheADConfig().getInsert_switch() == 1&&isADINIT;
    }

    public static boolean isShowSplashAd(){
        return getCacheADConfig() != null && getCacheADConfig().getOpen_switch() == 1&&isADINIT;
    }
    public static SjmRewardVideoAd sjmRewardVideoAd;
    /**
     * Both counters must be at or below zero. Example: exc_num 1 and a daily count of 2 give false
     * (counters 0, 1), false (-1, 0), then true.
     */
    public static boolean isShowJiLiAd(){
        if(getCacheADConfig()!=null&&getCacheADConfig().getExc_switch()==1){
            if(NOT_SHOW_JILI_AD_COUNT<=0 && NOT_SHOW_JILI_AD_COUNT_DAILY<=0 && isADINIT){
                return true;
            }
        }
        NOT_SHOW_JILI_AD_COUNT --;
        NOT_SHOW_JILI_AD_COUNT_DAILY --;
        // Saving again with the current time keeps the record dated today, so setADConfig restores
        // this count instead of resetting it.
        SPUtils.getInstance().put(KEY_DAILY_FREE,new Gson().toJson(new DailyFreeEntity(System.currentTimeMillis(),NOT_SHOW_JILI_AD_COUNT_DAILY)));
        Log.e(TAG,"NOT_SHOW_JILI_AD_COUNT:"+NOT_SHOW_JILI_AD_COUNT);
        Log.e(TAG,"NOT_SHOW_JILI_AD_COUNT_DAILY:"+NOT_SHOW_JILI_AD_COUNT_DAILY);
        return false;
    }

    /**
     * Returns early when no user is logged in or the user is VIP. Otherwise it shows a progress
     * dialog, which the loaded, error and show-error callbacks dismiss.
     */
    public static void showJiliAd(Activity activity, DialogUtils dialogUtils) {
      if(!UserManager.get().isLoginIfNotToLoginActivity()){
          return;
      }
      if (((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
          return;
      }
      dialogUtils.showProgress(activity, true);
      // Kept in the static field so the listener can call showAD on this same instance once
      // loading finishes.
      sjmRewardVideoAd = new SjmRewardVideoAd(activity, ADUtils.getJiLiAdId(), new SjmRewardVideoAdListener() {
          @Override
          public void onSjmAdLoaded(String s) {
              dialogUtils.dismissProgress();
              sjmRewardVideoAd.showAD();
          }

          @Override
          public void onSjmAdVideoComplete() {

          }

          @Override
          public void onSjmAdShow() {

          }

          @Override
          public void onSjmAdClick() {

          }

          @Override
          public void onSjmAdClose() {

          }

          @Override
          public void onSjmAdReward(String s) {
              // The cast requires the activity passed to showJiliAd to be a BaseActivity.
              ADUtils.resetVip((BaseActivity) activity);
          }

          @Override
          public void onSjmAdError(SjmAdError sjmAdError) {
              dialogUtils.dismissProgress();
          }

          @Override
          public void onSjmAdExpose() {

          }

          @Override
          public void onSjmAdShowError(SjmAdError sjmAdError) {
              dialogUtils.dismissProgress();
          }

          @Override
          public void onSjmAdVideoCached() {

          }

          @Override
          public void onSjmAdTradeId(String s, String s1, boolean b) {
          }
      });
      sjmRewardVideoAd.loadAd();
    }

    public static void resetVip(BaseActivity activity) {
        // Shows a progress bar on the activity while the request runs; only a successful response
        // refreshes the user info.
        RetrofitManager.getInstance().create(HttpService.class).resetVip().compose(ProgressTransformer.applyProgressBar(activity)).compose(new HttpTransformer<>(activity)).subscribe(new HttpObserver<Long>() {
            @Override
            public void onSuccess(Root<Long> root) {
                UserManager.get().refreshUserInfo();//刷新个人信息
            }
        });
    }


    /**
     * Read by every isShow check; starts true.
     */
    public static boolean isADINIT = true;
    /**
     * JSON form of the daily free record: time is the epoch millis of the last write, and count is
     * the skips left for that day.
     */
    public static class DailyFreeEntity{
        public long time;
        public int count;

        public DailyFreeEntity(long time, int count) {
            this.time = time;
            this.count = count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getCount() {
            return count;
        }

        public long getTime() {
            return time;
        }
    }
}
