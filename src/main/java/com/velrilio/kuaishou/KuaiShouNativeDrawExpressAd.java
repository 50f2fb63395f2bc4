/*
 * Loads Kuaishou draw ads for a code ID and exposes each one as a KuaiShouExpressDrawAdData.
 * loadAd empties the previous results, then builds a KsScene whose ad count and bid response
 * depend on the adapter's bidding type. In the SDK callback it wraps every non-null ad and reports
 * success with an eCPM string, or reports a failure through AdListener. notifyBiddingResult later
 * reports a lost bid against the first loaded ad. isReady turns true once the list holds at least
 * one wrapper.
 */
package com.velrilio.kuaishou;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KuaiShouNativeDrawExpressAd extends KuaiShouNativeAd {

    /**
     * Emptied at the start of each load and filled in the SDK callback; isReady,
     * getNativeAdDataList and notifyBiddingResult all read this same list.
     */
    public List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    public WMCustomNativeAdapter adAdapter;
    public AdListener adListener;
    public Context context;

    public KuaiShouNativeDrawExpressAd(Context context, WMCustomNativeAdapter adAdapter, AdListener adListener) {
        this.context = context;
        this.adAdapter = adAdapter;
        this.adListener = adListener;
    }




    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        return nativeAdDataList.size() > 0;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadAd(String codeID, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            nativeAdDataList.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeID);
            // A non-numeric code ID makes parseLong throw here; the Throwable catch below turns
            // that into an ERROR_AD_ADAPTER_LOAD failure carrying the exception message.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(codeID));
            // Bidding type 0 requests exactly one ad and passes the adapter's bid response string;
            // any other type requests getAdCount ads without a bid response.
            if (adAdapter.getBiddingType() == 0) {
                builder.adNum(1);
                String bidResponseStr = adAdapter.getHbResponseStr();
                builder.setBidResponseV2(bidResponseStr);
            } else {
                builder.adNum(adAdapter.getAdCount());
            }
            KsAdSDK.getLoadManager().loadDrawAd(builder.build(), new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    WMLogUtil.d(WMLogUtil.TAG,"-----------onError---------:"+code+":"+msg);
                    if (adListener != null) {
                        WMAdapterError error = new WMAdapterError(code, msg + " codeId " + codeID);
                        adListener.onNativeAdFailToLoad(error);
                    }
                }

                @Override
                public void onDrawAdLoad(List<KsDrawAd> list) {
                    // A null or empty result counts as a load failure with code 0.
                    if (list == null || list.isEmpty()) {
                        if (adListener != null) {
                            WMAdapterError error = new WMAdapterError(0, "ads is null or size be 0 " + codeID);
                            adListener.onNativeAdFailToLoad(error);
                        }
                    } else {
                        WMLogUtil.d(WMLogUtil.TAG,"-----------onDrawAdLoad---------"+list.size());
                        // The reported value is the eCPM of the first non-null ad whose eCPM is
                        // nonzero, not the largest one; for example, eCPMs 0, 50 and 80 give 50.
                        int maxECPM = 0;
                        for (int i = 0; i < list.size(); i++) {
                            KsDrawAd ksDrawAd = list.get(i);
                            if (ksDrawAd != null) {
                                if (maxECPM == 0) {
                                    maxECPM = ksDrawAd.getECPM();
                                }
                                // Each ad's bid eCPM is set to its own eCPM before it is wrapped.
                                ksDrawAd.setBidEcpm(ksDrawAd.getECPM());
                                KuaiShouExpressDrawAdData drawAdData = new KuaiShouExpressDrawAdData(context,ksDrawAd,adAdapter);
                                nativeAdDataList.add(drawAdData);
                            }
                        }
                        // If every returned entry was null, success is still reported, with an
                        // empty list and "0".
                        if (adListener != null) {
                            adListener.onNativeAdLoadSuccess(nativeAdDataList, String.valueOf(maxECPM));
                        }
                    }
                }
            });
        } catch (Throwable e) {
            if (adListener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                adListener.onNativeAdFailToLoad(error);
            }
        }
    }

    @Override
    public void notifyBiddingResult(boolean success, String ecpm) {
        // Only a lost bid is reported; success == true does nothing.
        if (!success) {
            AdExposureFailedReason reason = new AdExposureFailedReason();
            try {
                // A non-numeric ecpm prints the exception and the reason is sent without a winning
                // eCPM.
                reason.setWinEcpm(Integer.parseInt(ecpm));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                // Only the first ad is reported. The cast relies on the list holding
                // KuaiShouExpressDrawAdData entries, which is the type loadAd adds.
                WMNativeAdData adData = nativeAdDataList.get(0);
                KuaiShouExpressDrawAdData easyNativeAdData = (KuaiShouExpressDrawAdData) adData;
                KsDrawAd ksDrawAd = easyNativeAdData.getKsDrawAd();
                if (ksDrawAd != null) {
                    ksDrawAd.reportAdExposureFailed(2, reason);
                }
            }
        }
    }
}
