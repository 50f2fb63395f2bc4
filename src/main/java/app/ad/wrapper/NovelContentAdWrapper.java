/*
 * Reports novel-content ad events: each report method forwards to the app's
 * SjmNovelContentAdListener when one is set and then, except for read time, sends a log through
 * AdBase.sendLog with the stored activity. Unlike the other wrappers it extends AdBase and has no
 * loading state or fail handler, so errors go straight to the listener. The ad view is only stored
 * through setAdView.
 */
package app.ad.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNovelContentAdListener;

import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;

public abstract class NovelContentAdWrapper extends AdBase {

    public View adView;
    public SjmNovelContentAdListener listener;
    public AdLog report;
    public Activity activity;
    public String adPosId;
    public String adId;
    public NovelContentAdWrapper(Activity sActivity, SjmNovelContentAdListener pListener, String pid){
        activity = sActivity;
        listener = pListener;
        adId = pid;
        // The log uses pid as its ad id and is tagged with adType novel.
        report = new SimpleAdLog(adPosId,adId);
        report.adType = "novel";
    }

    public void setAdView(ViewGroup adView){
        this.adView = adView;
    }

    public void reportClick(){
        if (listener!=null) {
            listener.onSjmAdClicked();
        }
        report.setEvent("Event_Click","onSjmAdClicked");
        super.sendLog(activity, report);
    }

    public void reportShow(){
        if (listener!=null) {
            listener.onSjmAdShow();
        }
        report.setEvent("Event_Show","onSjmAdShow");
        super.sendLog(activity, report);
    }

    /**
     * Read time is only forwarded; no log is sent for it.
     */
    public void reportReadTime(long readTime){
        if (listener!=null) {
            listener.onSjmNovelReadTime(readTime);
        }
    }

    /**
     * ee must be non-null, because its code and message are read for the log even when no listener
     * is set.
     */
    public void reportError(SjmAdError ee){
        if (listener!=null) {
            listener.onSjmAdError(ee);
        }
        report.setEvent("Event_Error", ee.getErrorCode()+":"+ee.getErrorMsg());
        super.sendLog(activity, report);
    }
}
