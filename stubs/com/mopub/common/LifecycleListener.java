// Stand-in for MoPub: activity lifecycle events an adapter may ask for.
package com.mopub.common;

public interface LifecycleListener {
}
