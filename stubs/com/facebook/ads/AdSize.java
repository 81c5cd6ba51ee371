// Stand-in for the ad network's banner sizes: only the one this app asks for. No ads are served.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
