/*
 * Shows one game's trophy list: a header with the game's title, image and per-grade trophy counts,
 * then a scrolling list of trophies. onCreate reads the game data from the intent extras and
 * starts a worker thread, GetTrophyList, that fetches the trophies through DBAdapter. That thread
 * posts runnables to the UI thread, first to fill the adapter and then to refresh the list as each
 * trophy image arrives. With a session, a long press opens a context menu for guides and for
 * marking a trophy owned or not owned. Worker threads and UI runnables pass data through the
 * shared fields result and workingTrophy.
 */
package com.elrotec.playzine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class TrophyList extends Activity 
{
	//Menu
	protected static final int CONTEXTMENU_SEE_GUIDE = 0;
	/**
	 * Item ids for the context menu, matched in onContextItemSelected.
	 */
	protected static final int CONTEXTMENU_ADD_GUIDE = 1;
	protected static final int CONTEXTMENU_ADD_TROPHY = 2;
	protected static final int CONTEXTMENU_REMOVE_TROPHY = 3;
	////////////////////////////////////////////////////////////////
	
	//Layout
	private ListView lstTrophy;
	/**
	 * The adapter wraps the empty list created in onCreate, and rows are added to it through the
	 * adapter.
	 */
	private TrophyListAdapter m_adapter;
	/**
	 * Replaced by the list that DBAdapter returns, which GetTrophyList then walks to attach each
	 * trophy's bitmap.
	 */
	private ArrayList<TrophyItem> m_trophyList = null;
	////////////////////////////////////////////////////////////////
	
	//Trophy count
	int BronzeTrophy = 0;
	/**
	 * Total trophies of each grade for the game, as read from the intent extras.
	 */
	int SilverTrophy = 0;
	int GoldTrophy = 0;
	int PlatinumTrophy = 0;
	
	/**
	 * Trophies of each grade the user owns. They are read only when there is a session, and the
	 * add and remove results raise or lower them by one.
	 */
	int UserBronzeTrophy = 0;
	int UserSilverTrophy = 0;
	int UserGoldTrophy = 0;
	int UserPlatinumTrophy = 0;
	
	/**
	 * Kept as fields so the UI runnables can rewrite the counts after an add or remove.
	 */
	TextView txtBronzeTrophy = null;
	TextView txtSilverTrophy = null;
	TextView txtGoldTrophy = null;
	TextView txtPlatinumTrophy = null;
	////////////////////////////////////////////////////////////////
	
	//Trophy related variables
	private int gameID;
	/**
	 * Passed to DBAdapter.GetTrophyImage to fetch each trophy's image, and forwarded to AddGuide.
	 */
	private String gamePrefix;
	////////////////////////////////////////////////////////////////
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
    	PlayzineApp appState = ((PlayzineApp)getApplicationContext());
    	// setTheme is called before super.onCreate so the theme is applied before any view is
    	// built.
    	if (appState.getAppTheme().equals("Light"))
    	{
    		setTheme(R.style.ThemeLight);
    	}
    	else
    	{
    		setTheme(R.style.ThemeDark);
    	}
    	
    	if (appState.getPoliceSize().equals("Large"))
    	{
    		setTheme(R.style.ThemeLarge);
    	}
    	else
    	{
    		setTheme(R.style.ThemeSmall);
    	}
    	super.onCreate(savedInstanceState);
    	
    	// requestWindowFeature must come before setContentView, or Android throws. The spinner
    	// shown here is hidden by returnFinalRes.
    	requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.trophy_list);
        setProgressBarIndeterminateVisibility(true);
        Bundle b = getIntent().getExtras();
        
        //Game info
        gameID = b.getInt("GameID");
        TextView txtGameTitle = (TextView) findViewById(R.id.txtTGameTitle);
        txtGameTitle.setText(b.getString("GameTitle"));
        ImageView imgTGame = (ImageView) findViewById(R.id.imgTGame);
        gamePrefix = b.getString("GamePrefix");
        // The game image arrives as encoded bytes in the extras and is decoded back into a bitmap
        // here.
        byte[] byteArray = getIntent().getByteArrayExtra("GameBitmap");
        imgTGame.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
        ////////////////////////////////////////////////////////////////
        
        //Trophy quantity
        txtBronzeTrophy = (TextView) findViewById(R.id.txtTBronze);
        txtSilverTrophy = (TextView) findViewById(R.id.txtTSilver);
        txtGoldTrophy = (TextView) findViewById(R.id.txtTGold);
        txtPlatinumTrophy = (TextView) findViewById(R.id.txtTPlatinum);
        TextView txtSecretTrophy = (TextView) findViewById(R.id.txtTSecret);
        ImageView imgSecretTrophy = (ImageView) findViewById(R.id.imgTSecret);
        BronzeTrophy = b.getInt("BronzeTrophy");
        SilverTrophy = b.getInt("SilverTrophy");
        GoldTrophy = b.getInt("GoldTrophy");
        PlatinumTrophy = b.getInt("PlatinumTrophy");
        // Without a session only totals are shown, such as 12. With one, each grade reads
        // owned/total, such as 3/12.
        if (appState.getSessionID()==null)
        {
	        txtBronzeTrophy.setText(String.valueOf(BronzeTrophy));
	        txtSilverTrophy.setText(String.valueOf(SilverTrophy));
	        txtGoldTrophy.setText(String.valueOf(GoldTrophy));
	        txtPlatinumTrophy.setText(String.valueOf(PlatinumTrophy));
        }
        else
        {
        	UserBronzeTrophy = b.getInt("UserBronzeTrophy");
            UserSilverTrophy = b.getInt("UserSilverTrophy");
            UserGoldTrophy = b.getInt("UserGoldTrophy");
            UserPlatinumTrophy = b.getInt("UserPlatinumTrophy");
            txtBronzeTrophy.setText(String.valueOf(UserBronzeTrophy)+"/"+String.valueOf(BronzeTrophy));
	        txtSilverTrophy.setText(String.valueOf(UserSilverTrophy)+"/"+String.valueOf(SilverTrophy));
	        txtGoldTrophy.setText(String.valueOf(UserGoldTrophy)+"/"+String.valueOf(GoldTrophy));
	        txtPlatinumTrophy.setText(String.valueOf(UserPlatinumTrophy)+"/"+String.valueOf(PlatinumTrophy));
        	
        }
        // The secret count and its icon are shown only when the game has at least one secret
        // trophy. Otherwise GONE removes them from the layout.
        if (b.getInt("SecretTrophy")>0)
        {
        	txtSecretTrophy.setText(String.valueOf(b.getInt("SecretTrophy")));
        	txtSecretTrophy.setVisibility(View.VISIBLE);
        	imgSecretTrophy.setVisibility(View.VISIBLE);
        }
        else
        {
        	txtSecretTrophy.setVisibility(View.GONE);
        	imgSecretTrophy.setVisibility(View.GONE);
        }
             
        //Event for item clicked
        lstTrophy = (ListView) findViewById(R.id.lstTrophy);
        m_trophyList = new ArrayList<TrophyItem>();
        m_adapter = new TrophyListAdapter(this, R.layout.trophy_item, m_trophyList);
        lstTrophy.setAdapter(m_adapter);
        
        lstTrophy.setOnItemClickListener(new OnItemClickListener() 
        {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				TrophyItem item = (TrophyItem) lstTrophy.getItemAtPosition(position);
				
				// A plain tap only opens guides. Trophies without a guide get a toast, and
				// submitting a guide is offered in the context menu.
				if (item.getHasTrophyGuide())
				{
					// ShowTrophyGuide reads workingTrophy, so it is set first.
					workingTrophy = item;
					ShowTrophyGuide();
				}
				else
				{
					 Toast.makeText(TrophyList.this, "Il n'y a pas de guide pour ce troph\u00e9e.", Toast.LENGTH_SHORT).show();
				}
			}
        });
                
        //Retrive trophy list
        viewTrophyList = new Runnable() 
        {
    		@Override
    		public void run() 
    		{
    			GetTrophyList();
    		}
    	};
		
		// The trophy list is fetched off the UI thread, so onCreate returns while the spinner
		// stays visible.
		Thread thread =  new Thread(null, viewTrophyList, "TrophyListBackground");
		thread.start();
		
		// Only a signed-in user gets the long-press menu, since every action in it needs the
		// session id.
		if(appState.getSessionID()!=null)
			registerForContextMenu(lstTrophy);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Menu"); 
		
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		TrophyItem item = (TrophyItem) lstTrophy.getItemAtPosition(info.position);
		
		// The order argument puts the guide entry (order 0) above the trophy entry (order 1). Each
		// group offers the one action that fits the item's current state.
		if(item.getHasTrophyGuide())
			menu.add(0, CONTEXTMENU_SEE_GUIDE, 0, "Voir les astuces");
		else
			menu.add(0, CONTEXTMENU_ADD_GUIDE, 0, "Soumettre une astuce");
		
		if(item.getUserHasTrophy())
			menu.add(0, CONTEXTMENU_REMOVE_TROPHY, 1, "Enlever de mes troph\u00e9es");
		else
			menu.add(0, CONTEXTMENU_ADD_TROPHY, 1, "Ajouter \u00e0 mes troph\u00e9es");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		boolean result = true;
		
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		// The item is stored in the shared field because the guide methods, the worker threads and
		// their UI runnables all read workingTrophy instead of taking it as a parameter.
		workingTrophy = (TrophyItem) lstTrophy.getItemAtPosition(info.position);

		switch (item.getItemId()) 
		{
			case CONTEXTMENU_SEE_GUIDE:
			{
				// The guide state is checked again before acting, even though the menu was built
				// from the same flag.
				if (workingTrophy.getHasTrophyGuide())
					ShowTrophyGuide();
				break;
			}
			case CONTEXTMENU_ADD_GUIDE:
			{
				if (!workingTrophy.getHasTrophyGuide())
					AddTrophyGuide();
				break;
			}
			case CONTEXTMENU_ADD_TROPHY:
			{
				addTrophy = new Runnable()
				{
					@Override
					public void run() 
					{
						AddTrophy();
					}
				};
				// The server call runs on its own thread. The spinner is hidden again by
				// returnAddTrophyRes.
				Thread tAdd = new Thread(null, addTrophy, "AddTrophyBackground");
				tAdd.start();
				setProgressBarIndeterminateVisibility(true);
				break;
			}
			case CONTEXTMENU_REMOVE_TROPHY:
			{
				removeTrophy = new Runnable()
				{
					@Override
					public void run() 
					{
						RemoveTrophy();
					}
				};
				Thread tRemove = new Thread(null, removeTrophy, "RemoveTrophyBackground");
				tRemove.start();
				setProgressBarIndeterminateVisibility(true);
				break;
			}
			default: 
			{
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Written by AddTrophy or RemoveTrophy on a worker thread and read by the matching UI
	 * runnable, which is posted only after the write.
	 */
	private boolean result = false;
	private Runnable removeTrophy;
	private Runnable addTrophy;
	private TrophyItem workingTrophy = null;
	
	private void RemoveTrophy()
	{
		// Reset first, so an exception leaves false and the UI shows no change and no toast.
		result=false;
		try
		{
			PlayzineApp appState = ((PlayzineApp)getApplicationContext());
			result = DBAdapter.RemoveTrophy(appState.getSessionID(), workingTrophy.getTrophyID());
		}
		catch(Exception ex)
		{
			
		}
		// Posted outside the try, so the spinner is hidden even when the call throws.
		runOnUiThread(returnRemoveTrophyRes);
	}
	
	private void AddTrophy()
	{
		// Same pattern as RemoveTrophy: false unless DBAdapter reports success, and the result
		// runnable is always posted.
		result=false;
		try
		{
			PlayzineApp appState = ((PlayzineApp)getApplicationContext());
			result = DBAdapter.AddTrophy(appState.getSessionID(), workingTrophy.getTrophyID());
		}
		catch(Exception ex)
		{
			
		}
		runOnUiThread(returnAddTrophyRes);
	}
	
	//UI Thread
	private Runnable returnRemoveTrophyRes = new Runnable() 
	{
		public void run() 
		{
			// The spinner is hidden whether or not the removal succeeded. Item state and counts
			// change only on success.
			setProgressBarIndeterminateVisibility(false);
			if(result)
			{
				workingTrophy.setUserHasTrophy(false);
				// The row redraws with the default text color because getView reads
				// getUserHasTrophy.
				m_adapter.notifyDataSetChanged();
				
				// Base grades 1 to 4 and their DLC codes 51 to 54 share one counter each. Example:
				// removing a type 52 trophy when silver shows 5/8 gives 4/8. Type 5 and unknown
				// codes change no counter, but the row is still updated and the toast still shows.
				switch(workingTrophy.getTrophyType())
				{
					case 1:
					case 51:
						UserBronzeTrophy--;
						txtBronzeTrophy.setText(String.valueOf(UserBronzeTrophy)+"/"+String.valueOf(BronzeTrophy));
						break;
					case 2:
					case 52:
						UserSilverTrophy--;
						txtSilverTrophy.setText(String.valueOf(UserSilverTrophy)+"/"+String.valueOf(SilverTrophy));
						break;
					case 3:
					case 53:
						UserGoldTrophy--;
						txtGoldTrophy.setText(String.valueOf(UserGoldTrophy)+"/"+String.valueOf(GoldTrophy));
						break;
					case 4:
					case 54:
						UserPlatinumTrophy--;
						txtPlatinumTrophy.setText(String.valueOf(UserPlatinumTrophy)+"/"+String.valueOf(PlatinumTrophy));
						break;
					default: break;
				}
				 Toast.makeText(TrophyList.this, "Troph\u00e9e enlev\u00e9.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Runnable returnAddTrophyRes = new Runnable() 
	{
		public void run() 
		{
			// Mirrors returnRemoveTrophyRes. On success the row turns to the highlight color and
			// the grade's owned count goes up by one.
			setProgressBarIndeterminateVisibility(false);
			if(result)
			{
				workingTrophy.setUserHasTrophy(true);
				m_adapter.notifyDataSetChanged();
				
				// Example: adding a type 3 trophy when gold shows 1/4 gives 2/4.
				switch(workingTrophy.getTrophyType())
				{
					case 1:
					case 51:
						UserBronzeTrophy++;
						txtBronzeTrophy.setText(String.valueOf(UserBronzeTrophy)+"/"+String.valueOf(BronzeTrophy));
						break;
					case 2:
					case 52:
						UserSilverTrophy++;
						txtSilverTrophy.setText(String.valueOf(UserSilverTrophy)+"/"+String.valueOf(SilverTrophy));
						break;
					case 3:
					case 53:
						UserGoldTrophy++;
						txtGoldTrophy.setText(String.valueOf(UserGoldTrophy)+"/"+String.valueOf(GoldTrophy));
						break;
					case 4:
					case 54:
						UserPlatinumTrophy++;
						txtPlatinumTrophy.setText(String.valueOf(UserPlatinumTrophy)+"/"+String.valueOf(PlatinumTrophy));
						break;
					default: break;
				}
				Toast.makeText(TrophyList.this, "Troph\u00e9e ajout\u00e9.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private void ShowTrophyGuide()
	{
		// The guide screen gets the trophy's id, title, image name, type, description and bitmap
		// through extras.
		Intent intent = new Intent(TrophyList.this, TrophyGuide.class);
		
		Bundle b = new Bundle();
		b.putInt("TrophyID", workingTrophy.getTrophyID());
		b.putString("TrophyTitle", workingTrophy.getTrophyTitle());
		b.putString("TrophyImage", workingTrophy.getTrophyImage());
		b.putInt("TrophyType", workingTrophy.getTrophyType());
		b.putString("TrophyDescription", workingTrophy.getTrophyDescription());
		
		// No bytes are sent while the trophy bitmap is missing. PNG is lossless, so the quality
		// value 100 has no effect.
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		if (workingTrophy.getTrophyBitmap() != null)
			workingTrophy.getTrophyBitmap().compress(Bitmap.CompressFormat.PNG, 100, bs);
		b.putByteArray("TrophyBitmap", bs.toByteArray());
		
		intent.putExtras(b);

		startActivity(intent); 
	}
	
	private void AddTrophyGuide()
	{
		// Unlike ShowTrophyGuide, this sends the game prefix instead of the trophy image name.
		Intent intent = new Intent(TrophyList.this, AddGuide.class);
		
		Bundle b = new Bundle();
		b.putInt("TrophyID", workingTrophy.getTrophyID());
		b.putString("TrophyTitle", workingTrophy.getTrophyTitle());
		b.putString("GamePrefix", gamePrefix);
		b.putInt("TrophyType", workingTrophy.getTrophyType());
		b.putString("TrophyDescription", workingTrophy.getTrophyDescription());
		
		// Same encoding as ShowTrophyGuide. The bitmap is sent as PNG bytes in the extras, none
		// while it is missing.
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		if (workingTrophy.getTrophyBitmap() != null)
			workingTrophy.getTrophyBitmap().compress(Bitmap.CompressFormat.PNG, 100, bs);
		b.putByteArray("TrophyBitmap", bs.toByteArray());
		
		intent.putExtras(b);

		startActivity(intent); 
	}
	
	private void GetTrophyList()
	{
		try
		{
			// Runs on the worker thread. The session id may be null here, because fetching the
			// list does not depend on a context menu.
			PlayzineApp appState = ((PlayzineApp)getApplicationContext());
			m_trophyList = DBAdapter.GetTrophyList(gameID, appState.getSessionID()); 

			// The list is posted before any image is fetched, so titles show at once and the
			// images fill in afterwards.
			runOnUiThread(returnTrophyRes);
	    	
			for (int i = 0; i < m_trophyList.size(); i++)
			{
				// Each bitmap is set on a TrophyItem the adapter already holds, so a
				// notifyDataSetChanged after each one is enough to show it.
				m_trophyList.get(i).setTrophyBitmap(DBAdapter.GetTrophyImage(gamePrefix, m_trophyList.get(i).getTrophyImage()));
				runOnUiThread(returnImgRes);
			}
		}
		catch(Exception ex)	
		{
			
		}
		// Outside the try, so the spinner is hidden even when fetching fails or returns nothing.
		runOnUiThread(returnFinalRes);
	}
	
	private Runnable viewTrophyList;
	private Runnable returnTrophyRes = new Runnable() 
	{
		public void run() 
		{
			// ArrayAdapter.add writes into the list the adapter was built with, not into the new
			// m_trophyList. Both lists then hold the same TrophyItem objects, which later bitmap
			// updates rely on.
			if(m_trophyList != null && m_trophyList.size() > 0)
			{
				m_adapter.notifyDataSetChanged();
				for(int i = 0;i<m_trophyList.size();i++)
					m_adapter.add(m_trophyList.get(i));
			}
			// Runs even for an empty or null result, so the list redraws.
			m_adapter.notifyDataSetChanged();
		}
	};
	
	private Runnable returnImgRes = new Runnable() {
        public void run() {
            // Posted once per image fetched, so with ten trophies the list redraws ten times as
            // images arrive.
            m_adapter.notifyDataSetChanged();
        }
    }; 
    
    private Runnable returnFinalRes = new Runnable() 
    {
        public void run() 
        {
	        m_adapter.notifyDataSetChanged();
	        // The last step of loading: a final redraw, then the spinner is hidden.
	        setProgressBarIndeterminateVisibility(false);
        }
    };
	
	private class TrophyListAdapter extends ArrayAdapter<TrophyItem> 
	{
		/**
		 * Not carried between calls. getView recomputes it from the item above the current
		 * position each time.
		 */
		private int previousCategory = -1;
		private ArrayList<TrophyItem> items;
		private LayoutInflater vi; 
		//Default text color (used to reset the non-for-trophies item text color)
		private int defautTextColor = -1;
		
        public TrophyListAdapter(Context context, int textViewResourceId, ArrayList<TrophyItem> items) {            	
                super(context, textViewResourceId, items);
                this.items = items;
                vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);	     
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	ViewHolder holder=null;
        	
        	// Rows that scroll off are recycled. Only a new row is inflated and gets its
        	// ViewHolder, and recycled rows reuse the holder stored in their tag.
        	if (convertView == null) {          
	        	convertView = vi.inflate(R.layout.trophy_item, null);
	        	holder = new ViewHolder();
	        	
	        	holder.imgTrophy = (ImageView) convertView.findViewById(R.id.imgTrophy);
	        	holder.txtTrophyTitle = (TextView) convertView.findViewById(R.id.txtTrophyTitle);
	        	holder.txtTrophyDescription = (TextView) convertView.findViewById(R.id.txtTrophyDescription);
	        	holder.imgTrophyType = (ImageView) convertView.findViewById(R.id.imgTrophyType);
	        	holder.imgHasGuide = (ImageView) convertView.findViewById(R.id.imgHasGuide);
	        	holder.layoutHeader = (LinearLayout) convertView.findViewById(R.id.layoutHeader);
	        	holder.imgCategory = (ImageView) convertView.findViewById(R.id.imgCategory);
	        	holder.txtCategory = (TextView) convertView.findViewById(R.id.txtCategory);
	        	
	        	convertView.setTag(holder);
	        	
	        	// Read before any row is recolored, so it holds the layout's own title color and
	        	// not the highlight color.
	        	if(defautTextColor == -1)
	        		defautTextColor = holder.txtTrophyTitle.getTextColors().getDefaultColor();
	        }
	        else 
	        {
	        	holder = (ViewHolder) convertView.getTag();
	        }

            TrophyItem t = items.get(position);
                    
            if (t != null) 
            {
	            if (holder.imgTrophy != null) 
	            {
	            	holder.imgTrophy.setImageBitmap(t.getTrophyBitmap());
	            }
	            	
                if (holder.txtTrophyTitle != null) 
                {
                	holder.txtTrophyTitle.setText(t.getTrophyTitle());                            
                }
                
                if (holder.txtTrophyDescription != null) 
                {
                	holder.txtTrophyDescription.setText(t.getTrophyDescription());                            
                }
                
                if (holder.imgTrophyType != null)
                {
                	// Base and DLC codes use the same grade icon. Code 5 uses the secret icon, and
                	// other codes leave whatever the recycled row showed.
                	if(t.getTrophyType()==1 || t.getTrophyType()==51)
                		holder.imgTrophyType.setBackgroundResource(R.drawable.bronze);
                	else if(t.getTrophyType()==2 || t.getTrophyType()==52)
                		holder.imgTrophyType.setBackgroundResource(R.drawable.silver);
                	else if(t.getTrophyType()==3 || t.getTrophyType()==53)
                		holder.imgTrophyType.setBackgroundResource(R.drawable.gold);
                	else if(t.getTrophyType()==4 || t.getTrophyType()==54)
                		holder.imgTrophyType.setBackgroundResource(R.drawable.platinum);
                	else if(t.getTrophyType()==5)
                		holder.imgTrophyType.setBackgroundResource(R.drawable.secret);
                }
                
                if (holder.imgHasGuide != null && t.getHasTrophyGuide())
                {
                	holder.imgHasGuide.setBackgroundResource(R.drawable.yesguide);
                }
                else
                {
                	holder.imgHasGuide.setBackgroundResource(R.drawable.noguide);
                }
                
                // Owned trophies get an opaque gold-tinted color. Every other row is reset
                // explicitly, since a recycled view may still carry the highlight.
                if(t.getUserHasTrophy())
                {
                	holder.txtTrophyTitle.setTextColor(Color.argb(255, 255, 210, 90));
                	holder.txtTrophyDescription.setTextColor(Color.argb(255, 255, 210, 90));
                }
                else
                {
                	holder.txtTrophyTitle.setTextColor(defautTextColor);
                	holder.txtTrophyDescription.setTextColor(defautTextColor);
                }
            }
            
            // A header is shown only where the type changes from the row above. Example: types 4,
            // 3, 3, 2 show headers at positions 0, 1 and 3. The list must arrive grouped by type
            // for each grade to get a single header.
            if(position == 0)
            	previousCategory = -1;
            else
            	previousCategory = items.get(position-1).getTrophyType();
            
            if(previousCategory != t.getTrophyType())
			{
	            if(holder.imgCategory != null && holder.txtCategory != null)
	            {
	            	if(t.getTrophyType() == 1 || t.getTrophyType() == 51)
					{
						holder.imgCategory.setBackgroundResource(R.drawable.bronze);
						
						// DLC codes reuse the base grade icon and differ only in the header text.
						if(t.getTrophyType() == 51)
							holder.txtCategory.setText("Bronze DLC");
						else
							holder.txtCategory.setText("Bronze");
					}
					else if(t.getTrophyType() == 2 || t.getTrophyType() == 52)
					{
						holder.imgCategory.setBackgroundResource(R.drawable.silver);
						
						if(t.getTrophyType() == 52)
							holder.txtCategory.setText("Argent DLC");
						else
							holder.txtCategory.setText("Argent");
					}
					else if(t.getTrophyType() == 3 || t.getTrophyType() == 53)
					{
						holder.imgCategory.setBackgroundResource(R.drawable.gold);
						
						if(t.getTrophyType() == 53)
							holder.txtCategory.setText("Or DLC");
						else
							holder.txtCategory.setText("Or");
					}
					else if(t.getTrophyType() == 4 || t.getTrophyType() == 54)
					{
						holder.imgCategory.setBackgroundResource(R.drawable.platinum);
						
						if(t.getTrophyType() == 54)
							holder.txtCategory.setText("Platine DLC");
						else
							holder.txtCategory.setText("Platine");
					}
					else if(t.getTrophyType() == 5)
					{
						holder.txtCategory.setText("Secret");
						holder.imgCategory.setBackgroundResource(R.drawable.secret);
					}
	            }
	            
	            holder.layoutHeader.setVisibility(View.VISIBLE);
			} 
            else
            {
            	// Rows without a header clear the label and hide the header, because a recycled
            	// view may have shown one before.
            	holder.txtCategory.setText("");
            	holder.imgCategory.setBackgroundResource(R.drawable.secret);
            	holder.layoutHeader.setVisibility(View.GONE);
            }
            return convertView;
        }
	}
	
	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder 
	{
	    ImageView imgTrophy;
	    TextView txtTrophyTitle;
	    TextView txtTrophyDescription;
	    ImageView imgTrophyType;
	    ImageView imgHasGuide;
	    LinearLayout layoutHeader;
	    ImageView imgCategory;
	    TextView txtCategory;
	}
	
	/**
	 * Ends this screen through finish, so Android returns to the previous activity.
	 */
	public void Exit()
	{
		this.finish();
	}
}
