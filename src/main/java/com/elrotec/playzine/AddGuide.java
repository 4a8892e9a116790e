/*
 * Lets the user write a guide for one trophy and submit it. onCreate reads the trophy's ID, title,
 * description, type and PNG bytes from the launching intent and shows them, along with an ad
 * banner unless ads are hidden. onClick disables the button and starts a thread running
 * AddTrophyGuide. That method sends the session ID, trophy ID and text through DBAdapter and
 * stores the outcome in result. It then posts returnAddTrophyGuideRes, which re-enables the button
 * and closes the activity on success.
 */
package com.elrotec.playzine;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AddGuide extends Activity implements View.OnClickListener {
	
	private EditText txtNewGuide;
	private Button btnSubmit;
	private int trophyID;
	/**
	 * Written by the background thread and read by the UI runnable it posts afterwards.
	 */
	private boolean result = false;

	private Runnable addTrophyGuide;
	private Runnable returnAddTrophyGuideRes = new Runnable() {
		public void run() {
			setProgressBarIndeterminateVisibility(false);
			btnSubmit.setEnabled(true);
			// On failure the activity stays open with the text intact so the user can resubmit. No
			// message is shown.
			if(result)
			{
				Toast.makeText(AddGuide.this, "Nouvelle astuce soumise.", Toast.LENGTH_SHORT).show();
				Exit();
			}
		}
	};
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Application of the custom class.
		PlayzineApp myApp = (PlayzineApp) getApplicationContext();
		
		// Retrieve the theme preferences.
		if(myApp.getAppTheme().equals("Light"))
			setTheme(R.style.ThemeLight);
		else
			setTheme(R.style.ThemeDark);
		if(myApp.getPoliceSize().equals("Large"))
			setTheme(R.style.ThemeLarge);
		else
			setTheme(R.style.ThemeSmall);
		
		// Standard settings.
		super.onCreate(savedInstanceState);
		
		// Enable the progress indicator in the title bar.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		// Remove status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Load the interface design. 
		setContentView(R.layout.add_guide);

		// The banner is added to the layout only when the app setting does not hide ads.
		if(!myApp.getHideAds())
		{
			// Google Ad mobile.
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    LinearLayout rl = (LinearLayout)this.findViewById(R.id.AddGuideAdLayout);
			rl.addView(adView);
			AdRequest request = new AdRequest();
		    // Marks the request as a test request.
		    request.setTesting(true);
		    adView.loadAd(request);
		}

		TextView txtAGTrophyTitle;
 		ImageView imgAGTrophy;
 		TextView txtAGTrophyDescription;
 		ImageView imgAGTrophyType;
 		
		// Get object from the interface.
		txtNewGuide = (EditText) this.findViewById(R.id.txtNewGuide);
		btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		
		// Get data from intent.
		Bundle data = getIntent().getExtras();
		// The launching intent must carry these extras; without them data is null and the
		// following reads fail.
		trophyID = data.getInt("TrophyID");
		// Trophy title.
 		txtAGTrophyTitle = (TextView) this.findViewById(R.id.txtAGTrophyTitle);
 		txtAGTrophyTitle.setText(data.getString("TrophyTitle"));
 		// Trophy picture.
 		imgAGTrophy = (ImageView) this.findViewById(R.id.imgAGTrophy);
 	    // The PNG bytes must be present. BitmapFactory returns null for an empty or undecodable
 	    // array, which leaves the ImageView blank.
 	    byte[] bytes = this.getIntent().getByteArrayExtra("TrophyBitmap");
 		imgAGTrophy.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
 		// Trophy description.
 		txtAGTrophyDescription = (TextView) this.findViewById(R.id.txtAGTrophyDescription);
 		txtAGTrophyDescription.setText(data.getString("TrophyDescription"));
 		// Trophy Type picture.
 		imgAGTrophyType = (ImageView) this.findViewById(R.id.imgAGTrophyType);
 		// Codes 1 to 4 and 51 to 54 share the same medal picture in pairs, and 5 shows the secret
 		// picture. Any other value leaves the type image without a background.
 		switch(data.getInt("TrophyType"))
 		{
 			case 1:
 			case 51:
 				imgAGTrophyType.setBackgroundResource(R.drawable.bronze);
 				break;
 			case 2:
 			case 52:
 				imgAGTrophyType.setBackgroundResource(R.drawable.silver);
 				break;
 			case 3:
 			case 53:
 				imgAGTrophyType.setBackgroundResource(R.drawable.gold);
 				break;
 			case 4:
 			case 54:
 				imgAGTrophyType.setBackgroundResource(R.drawable.platinum);
 				break;
 			case 5:
 				imgAGTrophyType.setBackgroundResource(R.drawable.secret);
 				break;
 		}
 		
		// Keeps the indicator hidden until a submission starts.
		setProgressBarIndeterminateVisibility(false);
		
	}
	
	public void onClick(View v) {
		// Submit button clicked.
		if (v == btnSubmit) {
			// Hide keyboard.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before submission.
			imm.hideSoftInputFromWindow(txtNewGuide.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			// Submit the guide in background.
			addTrophyGuide = new Runnable() {
				public void run() {
					AddTrophyGuide();
				}
			};
			// Disabled until the answer, so that the guide is submitted once.
			btnSubmit.setEnabled(false);
			Thread thread = new Thread(null, addTrophyGuide, "GetTrophyGuideBackground");
			thread.start();
			setProgressBarIndeterminateVisibility(true);
		}
			
	}
	
	private void AddTrophyGuide()
	{
		// Reset first so a failed resubmission cannot reuse an earlier true.
		result = false;
		try {
			PlayzineApp myApp = (PlayzineApp) getApplicationContext();
			// The guide text is read from the field at the moment the thread runs.
			result = DBAdapter.AddTrophyGuide(myApp.getSessionID(), trophyID, this.txtNewGuide.getText().toString());
		}
		catch (Exception e) {
			// Errors are ignored; result stays false.
		}
		// Always posted, so the button is re-enabled and the spinner hidden even when the request
		// throws.
		runOnUiThread(returnAddTrophyGuideRes);
	}
	
	/**
	 * Closes the activity after a successful submission.
	 */
	public void Exit()
	{
    	finish();
	}
}
