// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_320_50, RECTANGLE_HEIGHT_250
}
