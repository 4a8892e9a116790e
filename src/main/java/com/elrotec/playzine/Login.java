/*
 * Login screen: it checks the entered credentials on a background thread and then either opens the
 * account screen or shows an error. onCreate restores the last login and saved password from
 * preferences. onClick starts UserLogin on a worker thread, and UserLogin stores its result in
 * sessionId before posting returnLoginRes. That runnable runs on the UI thread and saves the
 * preferences, records the session and moves on.
 */
package com.elrotec.playzine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Login  extends Activity implements View.OnClickListener{
    private Runnable userLogin;

    private EditText txtLogin;
    private EditText txtPassword;
    private Button btnLogin;
    private CheckBox chkSavePassword;
	
	/**
	 * Written by the worker thread and read by returnLoginRes. Null means the login failed.
	 */
	private String sessionId=null;
	
	/**
	 * Runs on the UI thread once each login attempt finishes, whether it succeeded or not.
	 */
	private Runnable returnLoginRes = new Runnable() {
        public void run() {
        	setProgressBarIndeterminateVisibility(false);
        	if (sessionId != null) {
        		SharedPreferences settings= getSharedPreferences("PlayzinePrefsFile",MODE_PRIVATE);
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putString("LastLogin",txtLogin.getText().toString());
        		// The password is kept only while the box is ticked. Unticking it removes any
        		// stored password on the next successful login.
        		if(chkSavePassword.isChecked())
        			editor.putString("LastPassword", txtPassword.getText().toString());
        		else  			
        			editor.remove("LastPassword");
        		// The preferences are written only after a successful login, so a failed attempt
        		// leaves the saved values unchanged.
        		editor.commit();
	        	PlayzineApp app = ((PlayzineApp)getApplicationContext());
	            // Storing the session in the app object is what other screens check to decide
	            // whether the user is logged in.
	            app.setSessionID(sessionId);
	            Intent i = new Intent(Login.this, Account.class);
	        	startActivity(i);
	        	// Login finishes itself, so Back from the account screen does not return here.
	        	Exit();
        	}
        	else {
        		// Any failure, whether the credentials were rejected or the call threw, shows the
        		// same error dialog.
        		AlertDialog.Builder adb=new AlertDialog.Builder(Login.this);
        		adb.setTitle("Identification");
        		adb.setMessage("Identifiant ou mot de passe erroné.");
        		adb.setPositiveButton("Ok", null);
        		adb.show();
        	}
        }
    };

    
 	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so that the views built afterwards use it.
        PlayzineApp app = ((PlayzineApp)getApplicationContext());
        if(app.getAppTheme().equals("Light"))
        	setTheme(R.style.ThemeLight);
        else      
        	setTheme(R.style.ThemeDark);
        
        if(app.getPoliceSize().equals("Large"))
        	setTheme(R.style.ThemeLarge);
        else
        	setTheme(R.style.ThemeSmall);

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);
        // The ad banner is added only when ads are not turned off in the settings.
        if(!app.getHideAds())
        {
	        AdView adView = new AdView(this, AdSize.BANNER, PlayzineApp.MY_AD_UNIT_ID);  
	        LinearLayout layout = (LinearLayout)findViewById(R.id.LoginAdLayout);  
	        layout.addView(adView);  
	        adView.loadAd(new AdRequest());
        }
        btnLogin = (Button)findViewById(R.id.btnLogin);  
        btnLogin.setOnClickListener(this);
        txtLogin = (EditText)findViewById(R.id.txtLogin);  
		txtPassword = (EditText)findViewById(R.id.txtPassword);  
		txtPassword.setOnEditorActionListener(new  TextView.OnEditorActionListener() {        
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only Enter or D-pad centre on key-down in the password field submits the
                    // form, and every editor action is consumed.
                    if (event!=null && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    	if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)|| (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    		onClick(btnLogin); 
                    	}
                    }
                    return true;
            }
        });
	    chkSavePassword = (CheckBox)findViewById(R.id.chkSavePassword);
	    InputMethodManager in = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(txtPassword.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        SharedPreferences loginsettings= getSharedPreferences("PlayzinePrefsFile",MODE_PRIVATE);
        txtLogin.setText(loginsettings.getString("LastLogin", ""));
        txtPassword.setText(loginsettings.getString("LastPassword", ""));
        // The box starts ticked when a password was saved, so the next login keeps it saved.
        if(txtPassword.getText().length()> 0)
        	chkSavePassword.setChecked(true);
    }

    public void onClick(View v) {
        if (v == btnLogin){   	
        	InputMethodManager in = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(txtPassword.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            // Nothing is sent unless both fields are non-empty.
            if(txtLogin.getText().toString().length() !=0 && txtPassword.getText().toString().length() !=0) {
		        userLogin = new Runnable(){
		            public void run() {
		            	UserLogin();
		            }
		        };
		        Thread thread =  new Thread(null, userLogin, "UserLoginBackground");
		        thread.start();
		        setProgressBarIndeterminateVisibility(true);
            }
        }
    }
    
   	
	private void UserLogin() {
		// Reset first so that an exception in the call leaves null, and returnLoginRes then shows
		// the error.
		sessionId=null;		
		try {
			sessionId = DBAdapter.LoginUser(txtLogin.getText().toString(),txtPassword.getText().toString());
		} catch (Exception e) {
		}
        runOnUiThread(returnLoginRes);
	}
	
    public void Exit() {
        this.finish();
    }
}
