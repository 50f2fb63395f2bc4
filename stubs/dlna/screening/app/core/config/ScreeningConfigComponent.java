package dlna.screening.app.core.config;

import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

/**
 * Stand-in for the casting library's service descriptor binder (not served by any registry):
 * handed to Cling by DLNABrowserService; the stand-ins parse no descriptors.
 */
public class ScreeningConfigComponent implements ServiceDescriptorBinder {
}
