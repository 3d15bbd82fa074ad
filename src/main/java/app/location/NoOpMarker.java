package app.location;

/**
 * 标记接口
 */
public abstract interface NoOpMarker {}
