package com.garleria.base.status;

/**
 * A screen that owns a status container (loading / content / empty / error).
 */
public interface IStatusViewContainer {

    StatusViewContainer getStatusViewContainer();
}
