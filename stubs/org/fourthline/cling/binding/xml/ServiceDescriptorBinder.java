package org.fourthline.cling.binding.xml;

/**
 * Stand-in for Cling's service descriptor binder type (not served by any registry): a marker; the
 * stand-ins parse no descriptors.
 */
public interface ServiceDescriptorBinder {
}
