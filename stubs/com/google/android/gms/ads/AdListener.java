// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the member that
// PoliceLightPro calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed()
	{
	}
}
