// Stand-in for the ad service's banner sizes: only the one size the activities name.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * This BANNER carries no dimensions, unlike the real one, which is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
