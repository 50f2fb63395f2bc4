/*
 * Base for content-page wrappers that forward errors, video playback events and page lifecycle
 * events to the caller's SjmContentAdListener. The playback and page events each carry a
 * KsContentPage.ContentItem, and every call is skipped when no listener is set. The fragment, page
 * index, release and show hooks do nothing by default, and getFragment returns null.
 */
package app.ad.wrapper;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsContentPage;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmContentAdListener;

public abstract class BaseFragmentAdapter {
    public SjmContentAdListener contentListener;
    public String pageId;
    /**
     * Held as a strong reference, unlike the weak one kept by AdAdapter.
     */
    public Activity activity;

    /**
     * The listener may be null, and every forwarding method below checks it.
     */
    public BaseFragmentAdapter(Activity activity,SjmContentAdListener contentListener,String pageId){
        this.activity = activity;
        this.contentListener = contentListener;
        this.pageId = pageId;
    }

    /**
     * Errors go straight to the listener with no logging or fallback, unlike BannerAdBase.
     */
    public void notifyError(SjmAdError sjmAdError){
        if(contentListener != null){
            contentListener.onSjmAdError(sjmAdError);
        }
    }

    /**
     * Callers get null unless a subclass overrides this method to supply the content fragment.
     */
    public Fragment getFragment(){
        return null;
    }

    public void setPageIndex(int index){

    }

    public void release(){

    }

    public void showFragment(int containerId, FragmentManager fm){

    }

    public void onVideoPlayStart(KsContentPage.ContentItem contentItem){
        if(contentListener != null){
            contentListener.onVideoPlayStart(contentItem);
        }
    }

    public void onVideoPlayResume(KsContentPage.ContentItem contentItem){
        if(contentListener != null){
            contentListener.onVideoPlayResume(contentItem);
        }
    }

    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem){
        if(contentListener != null){
            contentListener.onVideoPlayPaused(contentItem);
        }
    }

    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
        if(contentListener != null){
            contentListener.onVideoPlayCompleted(contentItem);
        }
    }

    /**
     * The two int codes are passed through unchanged.
     */
    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int what1){
        if(contentListener != null){
            contentListener.onVideoPlayError(contentItem,what,what1);
        }
    }

    public void onPageResume(KsContentPage.ContentItem contentItem){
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
}
