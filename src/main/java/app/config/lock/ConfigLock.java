package app.config.lock;

/**
 * Monitor for creating the config store once.
 */
public class ConfigLock {
}
