/*
 * Empty event type; receivers tell it apart by its class alone.
 */
package app.event;

public class CacheClickEvent {
}
