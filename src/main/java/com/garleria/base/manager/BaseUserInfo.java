package com.garleria.base.manager;

/**
 * Marker of the app's user-info model handled by UserManager.
 */
public interface BaseUserInfo {
}
