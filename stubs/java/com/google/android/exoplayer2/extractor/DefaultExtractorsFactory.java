/*
 * Stand-in for ExoPlayer 2's older API (the one the app was written against; the served 2.19
 * lacks it). Nothing is fetched, decoded or drawn: the player keeps what it is given.
 */
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
