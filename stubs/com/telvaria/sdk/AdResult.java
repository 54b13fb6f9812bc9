// Stand-in for the maker's video ad SDK (com.telvaria.sdk's video part), whose code is absent: the result of a played ad.
package com.telvaria.sdk;

public class AdResult {
    AdResult() {
    }
}
