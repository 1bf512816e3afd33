package io.selvedex.sdk.endpoint;

/**
 * Marker interface.
 */
public interface ApiConfig {
}
