/*
 * Base for express content-page wrappers that pass errors and page enter, resume, pause, leave and
 * news-page scroll events to the caller's SjmExpressContentAdListener. Every call is skipped when
 * no listener is set, and setPageIndex and release do nothing by default.
 */
package app.ad.wrapper;

import android.app.Activity;

import com.kwad.sdk.api.KsContentPage;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmExpressContentAdListener;

public abstract class ContentAdBase {
    public SjmExpressContentAdListener contentListener;
    public String pageId;
    /**
     * Held as a strong reference, not through a WeakReference as in AdAdapter.
     */
    public Activity activity;

    public ContentAdBase(Activity activity, SjmExpressContentAdListener contentListener, String pageId){
        this.activity = activity;
        this.contentListener = contentListener;
        this.pageId = pageId;
    }

    /**
     * Errors go to the listener only, and no report is sent.
     */
    public void notifyError(SjmAdError sjmAdError){
        if(contentListener != null){
            contentListener.onSjmAdError(sjmAdError);
        }
    }

    public void setPageIndex(int index){

    }

    /**
     * The two int values from the scroll event are passed through unchanged.
     */
    public void onNewsPageScrollListener(KsContentPage.ContentItem contentItem, int i1, int i2) {
        if(contentListener != null){
            contentListener.onNewsPageScrollListener(contentItem,i1,i2);
        }
    }

    public void onPageResume(KsContentPage.ContentItem contentItem) {
        if(contentListener != null){
            contentListener.onPageResume(contentItem);
        }
    }

    public void onPagePause(KsContentPage.ContentItem contentItem){
        if(contentListener != null){
            contentListener.onPagePause(contentItem);
        }
    }

    public void onPageLeave(KsContentPage.ContentItem contentItem){
        if(contentListener != null){
            contentListener.onPageLeave(contentItem);
        }
    }

    public void onPageEnter(KsContentPage.ContentItem contentItem){
        if(contentListener != null){
            contentListener.onPageEnter(contentItem);
        }
    }

    public void release(){

    }
}
