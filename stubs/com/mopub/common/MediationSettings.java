// Stand-in for MoPub: marks settings the app hands MoPub for a network.
package com.mopub.common;

public interface MediationSettings {
}
