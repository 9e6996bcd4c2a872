// Stand-in for the Google Mobile Ads SDK's load error (type only; loading in this stand-in never fails).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
