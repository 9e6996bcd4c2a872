// Stand-in for the Google Mobile Ads SDK's ad error (type only; this stand-in has no errors to report).
package com.google.android.gms.ads;

public class AdError {
}
