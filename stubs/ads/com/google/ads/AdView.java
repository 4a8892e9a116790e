// Stand-in for the ad service's banner view: the ad service is not rebuilt. It shows a plain strip where the banner goes.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("Publicité");
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setHeight(50);
	}

	public void loadAd(AdRequest request) {
	}
}
