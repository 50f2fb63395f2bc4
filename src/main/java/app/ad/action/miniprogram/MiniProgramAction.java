/*
 * Launches a WeChat mini program when an ad is clicked. performAction schedules a task on a
 * Handler for the calling thread. After 500 ms the task builds an IWXAPI from the item's
 * wechatAppId and sends a launch request naming wechatMiniId.
 */
package app.ad.action.miniprogram;

import android.app.Activity;
import android.os.Handler;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dsp.sdk.ad.action.BaseAction;
import app.ad.model.AdItem;

public class MiniProgramAction extends BaseAction {
    public MiniProgramAction(AdItem adItem){
        super(adItem);
    }

    @Override
    public void performAction(final Activity activity) {
        // 通过定时器的方式处理
        final Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // 使用id启动小程序
                IWXAPI api = WXAPIFactory.createWXAPI(activity, adItem.clickAction.wechatAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adItem.clickAction.wechatMiniId;  // 填小程序原始id
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        } ;
        handler.postDelayed(runnable,500); // 做一下延迟
    }

    @Override
    public String getButtonText() {
        return "查看详情";
    }

}
