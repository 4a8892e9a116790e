/*
 * Settings screen built from a preferences XML file, with an About entry that opens a dialog and
 * Theme and Size entries that show a notice when changed. The themes it applies come from values
 * Playzine loaded into PlayzineApp. A theme change takes effect only when Playzine restarts itself
 * after this screen closes.
 */
package com.elrotec.playzine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class Options extends PreferenceActivity {

 	/**
 	 * Id passed to showDialog and matched in onCreateDialog.
 	 */
 	public static final int DIALOG_ABOUT = 1;
 	
    @Override
    protected Dialog onCreateDialog(int id) {
    	AlertDialog alertDialog;
        switch (id) {
	        case DIALOG_ABOUT:
		        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		        // Builds the dialog's content from the about layout.
		        View layout = inflater.inflate(R.layout.about, (ViewGroup) findViewById(R.id.about));
		        TextView  txtAbout02 = (TextView) layout.findViewById(R.id.txtAbout02);  
			    SpannableString s = new SpannableString(txtAbout02.getText());
			    // Web addresses in the about text become clickable spans. LinkMovementMethod on
			    // the next lines makes taps on them open the link.
			    Linkify.addLinks(s, Linkify.WEB_URLS);
			    txtAbout02.setText(s);
			    txtAbout02.setMovementMethod(LinkMovementMethod.getInstance());
		        alertDialog = new AlertDialog.Builder(this)
	            .setView(layout)
	            .setTitle("A propos")
	            .setCancelable(false)
	            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                     // Removing the dialog stops the activity from caching it, so each
	                     // showDialog builds a fresh one.
	                     removeDialog(DIALOG_ABOUT);
	                    }
	               })
	            .create();
		        break;
		    default:
		       // Any other id returns null, and no dialog is shown.
		       alertDialog = null;
       }
       return alertDialog;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getListView().setBackgroundColor(Color.TRANSPARENT);
        addPreferencesFromResource(R.xml.options);
        
        Preference about = findPreference("About");
        try {
            // The summary shows the installed version name. If the package lookup fails, the
            // summary from the XML stays.
            about.setSummary("PlayZine "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            public boolean onPreferenceClick(Preference preference)
            {
                // Returning true marks the click as handled.
                showDialog(DIALOG_ABOUT);
                return true;
            }

        });
        Preference theme = findPreference("Theme");  
        theme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {  
            @Override  
            public boolean onPreferenceChange(Preference preference, Object newValue){
                Toast.makeText(Options.this, "Les changements seront pris en compte en quittant les options.", Toast.LENGTH_SHORT).show();
                return true;  
            }  
        });
        
        Preference size = findPreference("Size");  
        size.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {  
            @Override  
            public boolean onPreferenceChange(Preference preference, Object newValue){
                Toast.makeText(Options.this, "Les changements seront pris en compte en quittant les options.", Toast.LENGTH_SHORT).show();
                return true;  
            }  
        });
    }
}
