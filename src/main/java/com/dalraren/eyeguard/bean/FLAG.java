package com.dalraren.eyeguard.bean;

/**
 * What a {@link MessageEvent} tells its EventBus subscribers: a video was opened or closed, or a
 * channel was taken out of its window.
 */
public enum FLAG {
    OPEN_VIDEO,
    REMOVE_CHANNEL
}
