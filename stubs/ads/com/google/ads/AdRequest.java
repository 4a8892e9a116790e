// Stand-in for the ad service's request: the ad service is not rebuilt, so no ad is ever fetched.
package com.google.ads;

public class AdRequest {
	public void setTesting(boolean testing) {
	}
}
