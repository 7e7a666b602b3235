package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric SDK's kit base class.
 */
public abstract class Kit {
}
