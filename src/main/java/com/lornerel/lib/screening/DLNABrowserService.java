/*
 * Builds a Cling Android UPnP service whose configuration returns ScreeningConfigComponent as the
 * UDA 1.0 service descriptor binder, keeping every other AndroidUpnpServiceConfiguration default.
 */
package com.lornerel.lib.screening;

import dlna.screening.app.core.config.ScreeningConfigComponent;
import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

public class DLNABrowserService extends AndroidUpnpServiceImpl {
    @Override
    public UpnpServiceConfiguration createConfiguration() {
        // Anonymous subclass so only the descriptor binder lookup changes.
        return new AndroidUpnpServiceConfiguration() {
            @Override
            public ServiceDescriptorBinder getServiceDescriptorBinderUDA10() {
                return new ScreeningConfigComponent();
            }
        };
    }
}
