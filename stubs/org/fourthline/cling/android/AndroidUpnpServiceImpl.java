package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.UpnpServiceConfiguration;

/**
 * Stand-in for Cling's Android UPnP service (not served by any registry): takes its configuration
 * on create and binds; runs no UPnP stack.
 */
public class AndroidUpnpServiceImpl extends Service {
    protected UpnpServiceConfiguration configuration;

    @Override
    public void onCreate() {
        super.onCreate();
        configuration = createConfiguration();
    }

    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
