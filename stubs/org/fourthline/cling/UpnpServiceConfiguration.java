package org.fourthline.cling;

import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

/**
 * Stand-in for Cling's UPnP service configuration (not served by any registry): only the member
 * the app's browser service overrides.
 */
public interface UpnpServiceConfiguration {

    ServiceDescriptorBinder getServiceDescriptorBinderUDA10();
}
