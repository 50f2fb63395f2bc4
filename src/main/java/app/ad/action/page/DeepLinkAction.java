/*
 * Opens an ad's deep link and falls back to the SDK's detail page. performAction passes
 * deepLinkKey to openUri, which reports a start event, then starts an intent in a new task
 * carrying the URI as data, then reports a page-open event. Any Throwable from reporting, parsing
 * or launching is caught. In that case SjmDspPageActivity is started with the AdItem after 500 ms.
 */
package app.ad.action.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;

import app.dsp.sdk.ad.action.BaseAction;
import app.ad.model.AdItem;
import app.report.dsp.DspReporter;

public class DeepLinkAction extends BaseAction {
    public DeepLinkAction(AdItem adItem){
        super(adItem);
    }

    @Override
    public void performAction(Activity activity) {
        openUri(activity,adItem.deepLinkKey);
    }

    public final void openUri(final Activity activity, String deepUrl) {
        try{
            // EVENT_START_DP is sent before any check, so it is recorded even when the launch
            // fails and the fallback runs.
            DspReporter.reportEvent(adItem, "EVENT_START_DP");// 启动事件
            // deepUrl 为 null 时此处抛出异常，转为打开详情页
            if ((deepUrl != null) || (!deepUrl.equals(""))) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(deepUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Reached only if startActivity returned without throwing.
                DspReporter.reportEvent(adItem, "EVENT_PAGE_OPEN");// 打开成功
            }
        }catch (Throwable e){
            e.printStackTrace();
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
    }

    @Override
    public String getButtonText() {
        return "查看详情";
    }

}
