/*
 * Shows the signed-in user's profile and game trophy list in two tabs. Each onResume starts a
 * background thread running GetUserInfos. That method fetches the user info, then the game list,
 * then each game's image through DBAdapter, and posts a runnable to the UI thread after each step.
 * The runnables read the shared fields m_userInfo and m_gameList and refresh the views or the
 * adapter. Tapping a game packs its data into a bundle and opens TrophyList, and logout clears the
 * session ID and returns to Login.
 */
package com.elrotec.playzine;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class Account extends TabActivity implements View.OnClickListener {

	private TextView txtName;
	private TextView txtTotalTrophy;
	private TextView txtRank;
	private TextView txtPoints;
	private TextView txtLevel;
	private View barPercent;
	private TextView txtPercent;
	private TextView txtMyBronze;
	private TextView txtMySilver;
	private TextView txtMyGold;
	private TextView txtMyPlatinum;
	private Button btnLogout;

	private UserInfo m_userInfo;
	
	private Runnable viewUserGameList;
	private ArrayList<GameItem> m_gameList = null;
	private ListView lstGame;
	private TextView txtEmpty;
	private GameListAdapter m_adapter;
	/**
	 * Runs on the UI thread after GetUserInfos has stored m_userInfo, and fills the profile tab. A
	 * null result leaves every view untouched.
	 */
	private Runnable returnUserRes = new Runnable() {
		public void run() {
			if(m_userInfo != null)
			{
				// Nom utilisateur.
				txtName.setText(m_userInfo.getUserName());
				// Nombre total de trophee.
				txtTotalTrophy.setText(String.valueOf(m_userInfo.getTotalTrophy()));
				// Niveau Utilisateur.
				txtLevel.setText(String.valueOf(m_userInfo.getLevel()));
				// Pourcentage de niveau.
				txtPercent.setText(String.valueOf(m_userInfo.getPercent()) + "%");
				// Turns the level percentage into a gradient stop. For 40 the value is 0.4, so the
				// stops are {0, 0.4, 0.4, 1}: dark-to-mid purple over the first 40%, a sharp jump
				// to light purple, then a fade to white.
				float percent = m_userInfo.getPercent() / 100f;  
				// Remplissage de la barre de progression.
				ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory(){  
					// The drawable calls resize with its own size, so the gradient always spans
					// the whole bar, from its top-left corner to its bottom-right.
					@Override
					public Shader resize(int width, int height) {  
				        LinearGradient lg = new LinearGradient(0, 0, width, height,  
				            new int[] { 
				        	Color.argb(255, 0x37, 0x25, 0x41),
				        	Color.argb(255, 0x6c, 0x5e, 0x8c), // Purple  
				        	Color.argb(255, 0xc5, 0xb2, 0xff),
				            Color.argb(255, 0xff, 0xff, 0xff) }, // White  
				            new float[]{0, percent, percent, 1}, // Degradé avec pourcentage.
				            Shader.TileMode.MIRROR);  
				          
				      return lg;  
				    }         
				};  
				// The eight values are x/y radius pairs for the four corners, giving every corner
				// a 5-pixel rounding. There is no inner rectangle.
				ShapeDrawable p = new ShapeDrawable(new RoundRectShape(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f}, null, null));  
				p.setShaderFactory(sf); 
				barPercent.setBackgroundDrawable(p);
				// Nombre de trophée de chaque type.
				txtMyBronze.setText(String.valueOf(m_userInfo.getBronzeTrophy()));
				txtMySilver.setText(String.valueOf(m_userInfo.getSilverTrophy()));
				txtMyGold.setText(String.valueOf(m_userInfo.getGoldTrophy()));
				txtMyPlatinum.setText(String.valueOf(m_userInfo.getPlatinumTrophy()));
				// Classement dans le classement 
				txtRank.setText(String.valueOf(m_userInfo.getRank()));
				// Points.
				txtPoints.setText(String.valueOf(m_userInfo.getPoints()));
			}
		}
	};
	/**
	 * Copies the freshly fetched m_gameList into the adapter's own list. The adapter keeps the
	 * list created in onCreate, and GetUserInfos replaces m_gameList with a new object. The
	 * GameItem references are shared, so images set on them later still reach the displayed rows.
	 */
	private Runnable returnGameRes = new Runnable() {
		public void run() {
			m_adapter.notifyDataSetChanged();
			m_adapter.clear();
			// A null or empty list hides the ListView and shows the empty-text view instead.
			if(m_gameList != null && m_gameList.size() > 0){
				for(int i=0;i<m_gameList.size();i++)
					m_adapter.add(m_gameList.get(i));
					
				// Disable empty text.
				txtEmpty.setVisibility(View.GONE);
				lstGame.setVisibility(View.VISIBLE);
			}
			else
			{
				// Disable list.
				lstGame.setVisibility(View.GONE);
				txtEmpty.setVisibility(View.VISIBLE);
			}
			m_adapter.notifyDataSetChanged();
		}
	};
	/**
	 * The image loop sets bitmaps on the same GameItem objects the adapter already holds, so only
	 * a redraw is needed. It runs once per game.
	 */
	private Runnable returnImgRes = new Runnable() {
		public void run() {
			m_adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Posted last, even after an exception in GetUserInfos, so the title-bar spinner started in
	 * onResume is always turned off.
	 */
	private Runnable returnFinalRes = new Runnable() {
		public void run() {
			m_adapter.notifyDataSetChanged();
			setProgressBarIndeterminateVisibility(false);
		}
	};	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Application of the custom class.
		PlayzineApp myApp = (PlayzineApp) getApplicationContext();
		
		// Retrieve the theme preferences.
		if(myApp.getAppTheme().equals("Light"))
			setTheme(R.style.ThemeLight);
		else
			setTheme(R.style.ThemeDark);
		// The font-size style is set after the light/dark choice. Both calls come before
		// super.onCreate and setContentView, so the inflated layout picks them up.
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
		setContentView(R.layout.account);
		
		// Set the default TAB.
		setDefaultTab(0);
		
		// Adds the two tabs, both icon-only: profile first, then trophies. Their content comes
		// from views already in the account layout.
		TabHost tabHost = getTabHost();
		// Tab for profile.
		TabHost.TabSpec profileTab = tabHost.newTabSpec("profil").setIndicator(null, getResources().getDrawable(R.drawable.profil_tab)).setContent(R.id.tabProfil);
		tabHost.addTab(profileTab);
		// Tab for trophies.
		TabHost.TabSpec trophyTab = tabHost.newTabSpec("trophees").setIndicator(null, getResources().getDrawable(R.drawable.trophy_tab)).setContent(R.id.tabTrophees);
		tabHost.addTab(trophyTab);
		
		// Set elements.
		txtName = (TextView) this.findViewById(R.id.txtName);
		txtTotalTrophy = (TextView) this.findViewById(R.id.txtTotalTophy);
		txtLevel = (TextView) this.findViewById(R.id.txtLevel);
		barPercent = this.findViewById(R.id.barPercent);
		txtPercent = (TextView) this.findViewById(R.id.txtPercent);
		txtMyBronze = (TextView) this.findViewById(R.id.txtMyBronze);
		txtMySilver = (TextView) this.findViewById(R.id.txtMySilver);
		txtMyGold = (TextView) this.findViewById(R.id.txtMyGold);
		txtMyPlatinum = (TextView) this.findViewById(R.id.txtMyPlatinum);
		txtRank = (TextView) this.findViewById(R.id.txtRank);
		txtPoints = (TextView) this.findViewById(R.id.txtPoints);
		btnLogout = (Button) this.findViewById(R.id.btnLogout);
		btnLogout.setOnClickListener(this);
		
		lstGame = (ListView) this.findViewById(R.id.lstUserGame);
		txtEmpty = (TextView) this.findViewById(R.id.txtUserGameEmpty);
		
		// This list object becomes the adapter's backing store, and returnGameRes clears and
		// refills it.
		m_gameList = new ArrayList<GameItem>();
		this.m_adapter = new GameListAdapter(this, R.layout.game_item, m_gameList);
		lstGame.setAdapter(this.m_adapter);  
		lstGame.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,int position,long id)
			{
				GameItem item = (GameItem)lstGame.getItemAtPosition(position);
				ShowTrophyList(item);
            }
        });
		
		// Created once here but handed to a new thread on every onResume, so the data is reloaded
		// each time the activity returns to the foreground.
		viewUserGameList = new Runnable() {
			@Override
			public void run() {
				GetUserInfos();
			}
		};
	}

	public void onResume() {
		super.onResume();
		// A new thread starts on every resume.
		Thread thread = new Thread(null, viewUserGameList, "UserGameListBackground");
		thread.start();
		setProgressBarIndeterminateVisibility(true);
	}
	
	@Override
	public void onClick(View v) {
		// Logout button clicked.
		if (v == btnLogout) {
			// Clear the session and go to the login form.
			PlayzineApp myApp = (PlayzineApp) getApplicationContext();
			// Clearing the session ID logs the user out. The activity then finishes, so Back does
			// not return to this account screen.
			myApp.setSessionID(null);
			startActivity(new Intent(this, Login.class));
			Exit();
		}
			
	}
	
	/**
	 * Sends the game and its trophy counts to TrophyList under these keys. The icon is sent as PNG
	 * bytes in the bundle, none while it is missing.
	 */
	private void ShowTrophyList(GameItem game)
	{
		Intent i = new Intent(this, TrophyList.class);
		Bundle gameData = new Bundle();
		// Transfert des informations du jeu.
		gameData.putInt("GameID", game.getGameID());
		gameData.putString("GameTitle", game.getGameTitle());
		gameData.putString("GamePrefix", game.getGamePrefix());
		// Transfert des statistiques des trophées.
		gameData.putInt("BronzeTrophy", game.getBronzeTrophy());
		gameData.putInt("SilverTrophy", game.getSilverTrophy());
		gameData.putInt("GoldTrophy", game.getGoldTrophy());
		gameData.putInt("PlatinumTrophy", game.getPlatinumTrophy());
		gameData.putInt("SecretTrophy", game.getSecretTrophy());
		// Transfert des statistiques des trophées utilisateur.
		gameData.putInt("UserBronzeTrophy", game.getUserBronzeTrophy());
		gameData.putInt("UserSilverTrophy", game.getUserSilverTrophy());
		gameData.putInt("UserGoldTrophy", game.getUserGoldTrophy());
		gameData.putInt("UserPlatinumTrophy", game.getUserPlatinumTrophy());
		// Déclaration du flux de sauvegarde bitmap.
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// Sauvegarde du bitmap dans un flux de donnée.
		if (game.getGameBitmap() != null)
			game.getGameBitmap().compress(Bitmap.CompressFormat.PNG, 100, bs);
		// Transfert de l'image.
		gameData.putByteArray("GameBitmap", bs.toByteArray());
		// Transfert des informations.
		i.putExtras(gameData);
		// Lancement de l'activité "TrophyList".
		startActivity(i);
	}
	
	/**
	 * Runs on the background thread, in a fixed order: user info, then the game list, then one
	 * image per game. Each step is followed by a UI post so the screen fills in progressively. Any
	 * exception skips the remaining steps, including a null game list that fails at size().
	 */
	private void GetUserInfos()
	{
		try {
			// Application of the custom class.
			PlayzineApp myApp = (PlayzineApp) getApplicationContext();
			// Get the user's informations.
			m_userInfo = DBAdapter.GetUserInfo(myApp.getSessionID());
			// The profile is shown before the slower game list and image requests begin.
			runOnUiThread(returnUserRes);
			// Get the user's games list.
			m_gameList = DBAdapter.GetUserTrophies(myApp.getSessionID());
			runOnUiThread(returnGameRes);
			// Get games image.
			for(int i = 0; i < m_gameList.size(); i++)
			{
				// The fetch uses the game prefix, and the redraw after each image makes icons
				// appear one by one.
				m_gameList.get(i).setGameBitmap(DBAdapter.GetGameImage(m_gameList.get(i).getGamePrefix()));
				runOnUiThread(returnImgRes);
			}
		}
		catch (Exception e) {
			// Errors are ignored; the progress indicator is hidden below.
		}
		// Outside the try so it is posted whether or not the fetches succeed.
		runOnUiThread(returnFinalRes);
	}
	
	// Class pour afficher une liste d'item de type GameItem.
	private class GameListAdapter extends ArrayAdapter<GameItem> {

		/**
		 * The same list passed to the ArrayAdapter superclass, so positions from getView match the
		 * adapter's items.
		 */
		private ArrayList<GameItem> items;
		private LayoutInflater inflater;

		public GameListAdapter(Context context, int textViewResourceId,ArrayList<GameItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			// Permet de charger le XML dans la vue.
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered, and caches its child lookups
			// in a ViewHolder stored as the view's tag. Recycled rows reuse the holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.game_item, null);
				holder = new ViewHolder();
				holder.txtGameTitle = (TextView)convertView.findViewById(R.id.txtGameTitle);
				holder.txtBronze = (TextView)convertView.findViewById(R.id.txtBronze);
				holder.txtSilver = (TextView)convertView.findViewById(R.id.txtSilver);
				holder.txtGold = (TextView)convertView.findViewById(R.id.txtGold);
				holder.txtPlatinum = (TextView)convertView.findViewById(R.id.txtPlatinum);
				holder.txtSecret = (TextView)convertView.findViewById(R.id.txtSecret);
				holder.imgSecret = (ImageView)convertView.findViewById(R.id.imgSecret);
				holder.imgGame = (ImageView) convertView.findViewById(R.id.imgGame);
				convertView.setTag( holder );
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each medal is shown as earned/total; for example, 3 bronze earned out of 10 reads
			// "3/10".
			GameItem i = items.get(position);
			if (i != null) {
				if (holder.txtGameTitle != null)
					holder.txtGameTitle.setText(i.getGameTitle());
				if (holder.txtBronze != null)
					holder.txtBronze.setText(String.valueOf(i.getUserBronzeTrophy()) + "/" + String.valueOf(i.getBronzeTrophy()));
				if (holder.txtSilver != null)
					holder.txtSilver.setText(String.valueOf(i.getUserSilverTrophy()) + "/" + String.valueOf(i.getSilverTrophy()));
				if (holder.txtGold != null)
					holder.txtGold.setText(String.valueOf(i.getUserGoldTrophy()) + "/" + String.valueOf(i.getGoldTrophy()));
				if (holder.txtPlatinum != null)
					holder.txtPlatinum.setText(String.valueOf(i.getUserPlatinumTrophy()) + "/" + String.valueOf(i.getPlatinumTrophy()));
				// The secret count and its icon appear only when the game has at least one secret
				// trophy. Otherwise both are set to GONE so a recycled row does not keep an old
				// value.
				if(i.getSecretTrophy() > 0)
				{
					if (holder.txtSecret != null)
					{
						holder.txtSecret.setText(String.valueOf(i.getSecretTrophy()));
						holder.txtSecret.setVisibility(View.VISIBLE);
					}
					if (holder.imgSecret != null)
						holder.imgSecret.setVisibility(View.VISIBLE);
				}
				else
				{
					if (holder.txtSecret != null)
						holder.txtSecret.setVisibility(View.GONE);
					if (holder.imgSecret != null)
						holder.imgSecret.setVisibility(View.GONE);
				}
				// The bitmap may still be null if this game's image step has not run yet.
				if (holder.imgGame != null)
					holder.imgGame.setImageBitmap(i.getGameBitmap());
			}
			return convertView;
		}
	}

	// Common design element.
	static class ViewHolder {
		TextView txtGameTitle;
		TextView txtBronze;
		TextView txtSilver;
		TextView txtGold;
		TextView txtPlatinum;
		TextView txtSecret;
		ImageView imgGame;
		ImageView imgSecret;
	}
	
	/**
	 * Closes the activity; used after logout.
	 */
	public void Exit()
	{
    	finish();
	}
	
}
