/*
 * Shows one trophy's guide screen. onCreate applies the chosen theme and text size, may add an ad
 * banner, and fills the title, image, description and medal icon from the intent extras. It then
 * starts a worker thread that loads the guide by trophy ID and posts back to the UI thread, which
 * hides the spinner and shows the guide and submitter if one was found.
 */
package com.elrotec.playzine;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class TrophyGuide extends Activity 
{
	/**
	 * Set from the intent before the worker thread starts, so the query always uses it.
	 */
	private int trophyID;
	/**
	 * Written by the worker thread and read on the UI thread after the post; stays null when
	 * loading fails.
	 */
	private GuideItem guideItem = null;
	private Runnable getTrophyGuide;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		// Themes are set before super.onCreate and setContentView so the inflated layout uses
		// them.
		PlayzineApp appSettings = (PlayzineApp) this.getApplicationContext();
		if (appSettings.getAppTheme().equals("Light"))
		{
			setTheme(R.style.ThemeLight);
		}
		else
		{
			setTheme(R.style.ThemeDark);
		}
		if (appSettings.getPoliceSize().equals("Large"))
		{
			setTheme(R.style.ThemeLarge);
		}
		else
		{
			setTheme(R.style.ThemeSmall);
		}
		
		super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.trophy_guide);
        
        if(!appSettings.getHideAds())
        {
            // Pub
    		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");    
    		LinearLayout bar = (LinearLayout) this.findViewById(R.id.TrophyGuideAdLayout);
    	    bar.addView(adView);
    	    
    	    AdRequest request = new AdRequest();
    	    request.setTesting(true);
    	    adView.loadAd(request);
        }
        
        Bundle b = getIntent().getExtras();
        
        // Bundle.getInt yields 0 when the extra is absent.
        trophyID = b.getInt("TrophyID");
        	
        TextView txtGTrophyTitle = (TextView) this.findViewById(R.id.txtGTrophyTitle);
        txtGTrophyTitle.setText(b.getString("TrophyTitle"));
        
        ImageView imgGTrophy = (ImageView) this.findViewById(R.id.imgGTrophy);
        // The caller must pass encoded image bytes; the whole array is decoded.
        byte[] byteArray = getIntent().getByteArrayExtra("TrophyBitmap");
        imgGTrophy.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
        
        TextView txtGTrophyDescription = (TextView) this.findViewById(R.id.txtGTrophyDescription);
        txtGTrophyDescription.setText(b.getString("TrophyDescription"));

        ImageView imgGTrophyType = (ImageView) this.findViewById(R.id.imgGTrophyType);
        // Codes 1–4 and 51–54 pair up on the same medal drawable, and 5 shows the secret image.
        // Any other value leaves the background unset; for example, 52 shows silver.
        switch (b.getInt("TrophyType"))
        {
        case 1:
        case 51:
        	imgGTrophyType.setBackgroundResource(R.drawable.bronze);
        	break;
        case 2:
        case 52:
        	imgGTrophyType.setBackgroundResource(R.drawable.silver);
        	break;
        case 3:
        case 53:
        	imgGTrophyType.setBackgroundResource(R.drawable.gold);
        	break;
        case 4:
        case 54:
        	imgGTrophyType.setBackgroundResource(R.drawable.platinum);
        	break;
        case 5:
        	imgGTrophyType.setBackgroundResource(R.drawable.secret);
        	break;
        }
        
        getTrophyGuide = new Runnable()
        {
            public void run() {
                GetTrophyGuide(); 
            }
        };

        // The spinner is shown right after the thread starts and hidden by returnTrophyGuideRes.
        final Thread thread =  new Thread(null, getTrophyGuide, "GetTrophyGuideBackground");
        thread.start();
        this.setProgressBarIndeterminateVisibility(true);       
	}
	
    private Runnable returnTrophyGuideRes = new Runnable() 
    {
        public void run()
        {
        	// Hidden even when no guide loaded, so a failure still ends the busy state.
        	setProgressBarIndeterminateVisibility(false);
        	
        	if (guideItem != null)
        	{
    	        TextView txtGuide = (TextView) findViewById(R.id.txtGuide);
    	    	txtGuide.setText(guideItem.getGuide());
    	    	
    	        TextView txtSubmitter = (TextView) findViewById(R.id.txtSubmitter);
    	    	txtSubmitter.setText("Soumis par " + guideItem.getSubmitter());
        	}
        }
    };
	
	private void GetTrophyGuide()
	{
		// Exceptions are swallowed, leaving guideItem null so no guide text is shown.
		guideItem = null;
		try
		{
			guideItem = DBAdapter.GetTrophyGuide(trophyID);
		}
		catch (Exception e)
		{}
		
		// Views may only be touched on the UI thread.
		runOnUiThread(returnTrophyGuideRes);
	}	
	
    public void Exit() 
    {
    	finish();
    }	
}
