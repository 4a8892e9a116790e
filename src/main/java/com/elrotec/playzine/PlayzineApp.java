/*
 * Holds settings and login state that every screen of the app shares for as long as its process
 * runs. Playzine fills in the theme, size and ad settings at startup.
 */
package com.elrotec.playzine;

import android.app.Application;

public class PlayzineApp extends Application {
	
	public static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	private Boolean _hideAds;
	/**
	 * Null means no user is logged in. Playzine then routes to Login, and GameList shows totals
	 * only.
	 */
	private String _sessionId;
	private String _appTheme;
	private String _policeSize;
	
	public Boolean getHideAds() {
		return _hideAds;
	}

	public void setHideAds(Boolean hideAds) {
		_hideAds = hideAds;
	}

    public String getSessionID() {
    	return _sessionId;
    }

    public void setSessionID(String sessionId) {
    	_sessionId = sessionId;
    }
    
    public String getAppTheme() {
    	return _appTheme;
    }

    public void setAppTheme(String appTheme) {
    	_appTheme = appTheme;
    }
    
    public String getPoliceSize() {
    	return _policeSize;
    }

    public void setPoliceSize(String policeSize) {
    	_policeSize = policeSize;
    }
}
