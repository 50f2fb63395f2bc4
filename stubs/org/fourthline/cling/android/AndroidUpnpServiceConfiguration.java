package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

/**
 * Stand-in for Cling's Android service configuration (not served by any registry): brings no
 * descriptor binder of its own; a subclass supplies one.
 */
public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {

    @Override
    public ServiceDescriptorBinder getServiceDescriptorBinderUDA10() {
        return null;
    }
}
