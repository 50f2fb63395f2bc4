/*
 * Loads one native express ad through WMNativeAd and renders it into the container. onLoadStart
 * sizes the request and starts loading. onFeedAdLoad keeps the first returned item, clears and
 * reveals the container, reports loaded and, unless closeOnClick is set, calls onReady, which
 * wires the listeners and renders. The rendered view arrives in onADRenderSuccess and replaces the
 * container's children, and exposure records the AdInfo used by the price methods. A dislike
 * choice empties and hides the container. nativeAd, nativeAdData, the computed size and the
 * container carry state across these steps.
 */
package ad.windmill.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.ad.wrapper.NativeExpressAdWrapper;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WindmillNativeExpressAdapter extends NativeExpressAdWrapper implements WMNativeAd.NativeAdLoadListener, WMNativeAdData.NativeAdInteractionListener {
    public WMNativeAd nativeAd;
    public WMNativeAdData nativeAdData;
    public AdInfo adInfo;
    public int adWidth = 0;
    public int adHeight = 0;

    public WindmillNativeExpressAdapter(Activity activity, String adUnitId, SjmNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, adUnitId, adListener, container);
    }


    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // A missing sharing key defaults to "0.8"; an unparseable one leaves sharingRate as it
            // was.
            this.sharingRate = Float.parseFloat(config.optString("sharing","0.8"));
        }catch (Throwable ignore){}
        try {
            price = config.optInt("price",400);
        }catch (Throwable ignore){}
    }

    @Override
    public int getPrice() {
        try {
            // adInfo is set in onADExposed, so before exposure the configured price (default 400)
            // is returned.
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                return Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}
        return price;
    }

    @Override
    public void onLoadFailed(int code, int subCode, String reason) {
    }

    @Override
    public void onDestroy() {
    }


    public static int getScreenWidthDp(Context context) {
        // Converts pixels to dp, rounding to the nearest whole value: 1080 px at density 2.75
        // gives 392.7 + 0.5, truncated to 393.
        float scale = context.getResources().getDisplayMetrics().density;
        int screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
        return (int) (screenWidthPx / scale + 0.5f);
    }

    @Override
    public void onReady() {
        super.onReady();
        Log.d("test", "showAd=111");
        // Needs nativeAdData from an earlier onFeedAdLoad. Listeners are registered before render
        // so that the render-success, exposure, click and error callbacks reach this object.
        nativeAdData.setInteractionListener(this);
        bindNativeAdData(nativeAdData,adUnitId);
        nativeAdData.render();
    }


    public final void bindNativeAdData(final WMNativeAdData nativeAdData, String adUnitId) {
        // The media listener is attached only for pattern type 4 and the download listener only
        // for interaction type 1; both only log events.
        if (nativeAdData.getAdPatternType() == 4) {
            nativeAdData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoCompleted() {
                    Log.d("orrin", "----------onVideoCompleted----------");
                }

                @Override
                public void onVideoError(WindMillError error) {
                    Log.d("orrin", "----------onVideoError----------:" + error.toString());
                }

                @Override
                public void onVideoLoad() {
                    Log.d("orrin", "----------onVideoLoad----------");
                }

                @Override
                public void onVideoPause() {
                    Log.d("orrin", "----------onVideoPause----------");
                }

                @Override
                public void onVideoResume() {
                    Log.d("orrin", "----------onVideoResume----------");
                }

                @Override
                public void onVideoStart() {
                    Log.d("orrin", "----------onVideoStart----------");
                }
            });
        }
        if (nativeAdData.getInteractionType() == 1) {
            nativeAdData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                    Log.d("orrin", "----------onDownloadActive----------");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                    Log.d("orrin", "----------onDownloadFailed----------");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("orrin", "----------onDownloadFinished----------");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                    Log.d("orrin", "----------onDownloadPaused----------");
                }

                @Override
                public void onIdle() {
                    Log.d("orrin", "----------onIdle----------");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("orrin", "----------onInstalled----------");
                }
            });
        }

        WMNativeAdData.DislikeInteractionCallback dislikeInteractionCallback = new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                Log.d("orrin", "----------onCancel----------");
            }

            @Override
            public void onSelected(int index, String value, boolean enforce) {
                Log.d("orrin", "----------onSelected----------:" + index + ":" + value + ":" + enforce);
                // The container is cleared and hidden, and dislike reported, only if it still
                // holds the ad view; a selection with an empty or missing container does nothing.
                if (WindmillNativeExpressAdapter.this.container!=null&&WindmillNativeExpressAdapter.this.container.getChildCount() > 0) {
                    WindmillNativeExpressAdapter.this.container.removeAllViews();
                    WindmillNativeExpressAdapter.this.container.setVisibility(View.GONE);
                    WindmillNativeExpressAdapter.this.notifyDislike();
                }
            }

            @Override
            public void onShow() {
                Log.d("orrin", "----------onShow----------");
            }
        };

        nativeAdData.setDislikeInteractionCallback(getActivity(), dislikeInteractionCallback);
    }

    public final void loadNativeAd() {
        // Each dimension from adSize is used only when positive; otherwise the value left in
        // adWidth or adHeight by an earlier call is kept.
        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                adWidth = adSize.getWidth();
            }
            if (adSize.getHeight() > 0) {
                adHeight = adSize.getHeight();
            }
        }

        //未设置宽度时按屏幕宽度(dp)减 20 计算
        if (adWidth == 0) {
            // For example, a 393 dp wide screen gives a request width of 373.
            adWidth = getScreenWidthDp(getActivity()) - 20;
        }

        if (adHeight == 0) {
            adHeight = 0;
        }

        // Width and height go to the request under ad_key_width and ad_key_height, with height 0
        // when none was given.
        Map<String, Object> map = new HashMap<>();
        map.put("ad_key_width", adWidth);
        map.put("ad_key_height", adHeight);

        // The WMNativeAd and its request are built only once, so later loads reuse the first width
        // and height even if adSize changes.
        if(nativeAd ==null) {
            nativeAd = new WMNativeAd(getActivity(), new WMNativeAdRequest(adUnitId, "", 1, map));
        }
        nativeAd.loadAd(this);

    }

    @Override
    public void onFeedAdLoad(String adUnitId) {
        // An empty or null list produces neither a loaded nor an error notification, and only the
        // first item is used.
        List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();
        if (nativeADDataList != null && nativeADDataList.size() > 0) {
            Log.d("orrin", "onFeedAdLoad:" + nativeADDataList.size());
            nativeAdData = nativeADDataList.get(0);

            // 开发者处理banner container
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            onSjmAdLoaded();
            // With closeOnClick set, rendering is left to a later onReady call.
            if (!closeOnClick)
                onReady();
        }
    }

    @Override
    public void onError(WindMillError error, String adUnitId) {
        // Load errors here and render or interaction errors in onADError all map to the same
        // SjmAdError callback.
        onSjmAdError(new SjmAdError(error.getErrorCode(),error.getMessage()));
    }

    @Override
    public void onLoadStart() {
        loadNativeAd();
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        super.setAutoLoad(autoLoad);
        this.autoLoad = autoLoad;
    }

    @Override
    public int getSettlePrice() {
        try {
            if(adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())){
                price = Integer.parseInt(adInfo.geteCPM());
            }
        }catch (Throwable ignore){}

        return  (int) (price * this.sharingRate);
    }

    @Override
    public void setAdSize(SjmSize adSize) {
        super.setAdSize(adSize);

    }

    @Override
    public void onADClicked(AdInfo adInfo) {
        onSjmAdClicked();
    }

    @Override
    public void onADError(AdInfo adInfo, WindMillError error) {
        onSjmAdError(new SjmAdError(error.getErrorCode(),error.getMessage()));
    }

    @Override
    public void onADExposed(AdInfo adInfo) {
        // Storing adInfo before onSjmAdShow lets a price read from the show callback already see
        // the reported eCPM.
        this.adInfo = adInfo;
        onSjmAdShow();
    }

    @Override
    public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
        Log.d("orrin", "----------onADRenderSuccess----------:");
        // Replacing the children rather than appending keeps one rendered view in the container.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }
}
