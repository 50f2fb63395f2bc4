/*
 * Opens the SDK's ad detail screen. After a 500 ms delay on a Handler of the calling thread, it
 * starts SjmDspPageActivity with a fixed category and the whole AdItem passed as the serializable
 * extra "adData".
 */
package app.ad.action.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;

import app.dsp.sdk.ad.action.BaseAction;
import app.ad.model.AdItem;

public class ViewDetailAction extends BaseAction {

    public ViewDetailAction(AdItem adItem){
        super(adItem);
    }

    /**
     * 打开广告详情页
     * @param activity 当前activity
     */
    @Override
    public void performAction(final Activity activity) {
        // 通过定时器的方式处理
        final Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SjmDspPageActivity.class);
                intent.addCategory("sjmDsp__PageCategory");
                intent.putExtra("adData", adItem);
                activity.startActivity(intent);
            }
        } ;
        handler.postDelayed(runnable,500); // 做一下延迟
    }

    @Override
    public String getButtonText() {
        return "查看详情";
    }
}
