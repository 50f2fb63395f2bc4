package app.play.core.event;

/**
 * Empty type with no fields or methods.
 */
public class ReloadSourcesEvent {
}
