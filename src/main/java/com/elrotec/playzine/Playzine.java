/*
 * Start menu: it loads the saved settings into the shared PlayzineApp, applies the chosen theme,
 * and sends its three buttons to the game list, the options or the account screen. My Account goes
 * to Account when a session exists and to Login otherwise. Coming back from Options restarts this
 * activity so the new theme is applied.
 */
package com.elrotec.playzine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

public class Playzine extends Activity implements View.OnClickListener {
    private ImageButton btnGameList;
    private ImageButton btnMyAccount;
    private ImageButton btnOptions;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PlayzineApp app = ((PlayzineApp)getApplicationContext());
        // The other screens read theme, size and ad settings from PlayzineApp. Loading them here
        // gives the defaults Dark, Small and ads shown when nothing is saved.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        app.setAppTheme(settings.getString("Theme", "Dark"));
        app.setPoliceSize(settings.getString("Size", "Small"));	
        app.setHideAds(settings.getBoolean("HideAds", false));
        // The theme is chosen before super.onCreate so that the views built afterwards use it.
        if(app.getAppTheme().equals("Light"))
        	setTheme(R.style.ThemeLight);
        else      
        	setTheme(R.style.ThemeDark);

        if(app.getPoliceSize().equals("Large"))
        	setTheme(R.style.ThemeLarge);
        else
        	setTheme(R.style.ThemeSmall);
        
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        ImageView imgTitle = (ImageView)findViewById(R.id.imgTitle);
        // Clearing the background resource leaves only the image drawn, with no button frame.
        imgTitle.setBackgroundResource(0);         
        imgTitle.setImageResource(R.drawable.logo);       
       
        btnGameList = (ImageButton)findViewById(R.id.btnGameList);  
        btnGameList.setOnClickListener(this);

        btnMyAccount = (ImageButton)findViewById(R.id.btnMyAccount);  
        btnMyAccount.setOnClickListener(this);

        btnOptions = (ImageButton)findViewById(R.id.btnOptions);  
        btnOptions.setOnClickListener(this);
        
    	btnGameList.setBackgroundResource(0);         
    	btnGameList.setImageResource(R.drawable.search_menu);       
    	btnMyAccount.setBackgroundResource(0);         
    	btnMyAccount.setImageResource(R.drawable.myaccount_menu);       
    	btnOptions.setBackgroundResource(0);         
    	btnOptions.setImageResource(R.drawable.options_menu);       
    }

    public void onClick(View v) {
        // Request codes: 0 game list, 1 options, 2 account, 3 login. Only 1 is handled in
        // onActivityResult.
        if (v == btnGameList){
			startActivityForResult(new Intent(this, GameList.class),0);
        } else if (v == btnOptions){
			startActivityForResult(new Intent(this, Options.class),1);
        } else {
	    	PlayzineApp app = ((PlayzineApp)getApplicationContext());
	        String sessionId = app.getSessionID();
	    	if(sessionId!= null){
				startActivityForResult(new Intent(this, Account.class),2);
	    	}
	    	else
				startActivityForResult(new Intent(this, Login.class),3);
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
         super.onActivityResult(requestCode, resultCode, data);

         // Restart after leaving the options so theme changes apply
         if(requestCode == 1) {
	         // Restarts with the same intent, and onCreate then reloads the preferences and
	         // reapplies the theme.
	         Intent intent = getIntent();
	   	     finish();
	         startActivity(intent);
         }
    }
    public void Exit() {
        this.finish();
    }
}
