package com.tappx.sdk.android;

/**
 * Stand-in for the Tappx ads SDK's request options; AdController only passes it on.
 */
public class AdRequest {
}
