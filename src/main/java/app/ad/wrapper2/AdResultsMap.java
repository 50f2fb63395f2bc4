/*
 * Collects auction answers keyed by ad id. A loaded source puts its value and adapter into two
 * concurrent maps, and a failure adds its id to a vector. The synchronized methods keep putAd's
 * two writes together relative to the counts, while getEcpms and getAds hand out the live maps.
 */
package app.ad.wrapper2;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class AdResultsMap {
    public final ConcurrentHashMap<String, Integer> ecpms;
    public final ConcurrentHashMap<String, Object> ads;
    public final Vector<String> errorKeys;

    public AdResultsMap() {
        new Vector<>();
        ecpms = new ConcurrentHashMap<>();
        ads = new ConcurrentHashMap<>();
        errorKeys = new Vector<>();
    }

    public ConcurrentHashMap<String, Integer> getEcpms() {
        return ecpms;
    }

    public synchronized void addError(String key) {
        errorKeys.add(key);
    }

    public synchronized void putAd(String key, int ecpm, Object ad) {
        ecpms.put(key, ecpm);
        ads.put(key, ad);
    }

    public ConcurrentHashMap<String, Object> getAds() {
        return ads;
    }

    public synchronized int getErrorCount() {
        return errorKeys.size();
    }

    /**
     * Counts distinct keys, so repeated loads under one id count once.
     */
    public synchronized int getSuccessCount() {
        return ecpms.size();
    }

    public synchronized boolean hasSuccess() {
        return ecpms.size() > 0;
    }
}
