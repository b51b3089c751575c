// Stand-in for Fabric's kit base type (not served by Maven Central): the common type of the
// objects handed to Fabric.with. No remote service behind it.
package io.fabric.sdk.android;

public abstract class Kit {
}
