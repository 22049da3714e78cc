/*
 * Stand-in for the AppLovin MAX ad SDK, which is not served here: a plain replacement that lets
 * the app's code run. No ad network is contacted.
 */
package com.applovin.mediation;

/** A loaded ad, as handed to the listeners. */
public interface MaxAd {
}
