/*
 * Holds a Context through a weak reference alongside a JSON config; getContext returns null once
 * the reference is cleared, and isValid reports false unless a subclass overrides it.
 */
package app.ad.wrapper;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

abstract public class AdContextHolder{

    public WeakReference<Context> contextRef;
    public JSONObject config;

    public AdContextHolder(Context ctx, JSONObject pConfig){
        contextRef = new WeakReference<Context>(ctx);
        config = pConfig;
    }

    public boolean isValid(){
        return false;
    }

    public Context getContext(){
        if(contextRef != null){
            return contextRef.get();
        }
        return null;
    }
}
