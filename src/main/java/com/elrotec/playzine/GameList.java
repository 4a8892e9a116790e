/*
 * Shows a list of games with trophy counts, fetched on a background thread, and opens a game's
 * trophy screen when its row is tapped. onCreate starts a fetch of the last ten games, and the
 * search button or Enter starts a search instead. Both fetches run the same steps on the worker
 * thread: replace m_gameList, post returnGameRes to fill the adapter, load each game's image and
 * post returnImgRes after each one, then post returnFinalRes to hide the spinner. The adapter and
 * the UI runnables read GameItem objects that the worker keeps changing, so images appear one row
 * at a time.
 */
package com.elrotec.playzine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class GameList extends Activity implements View.OnClickListener{

	/**
	 * Reassigned by the worker thread on each fetch and read by returnGameRes on the UI thread.
	 * The adapter keeps the list it was built with, so reassigning this field does not by itself
	 * change what the list shows.
	 */
	private ArrayList<GameItem> m_gameList= null;
	private ListView lstGame;
	private TextView txtEmpty;
	private EditText txtSearch;
	private ImageButton btnSearch;
	
    private GameListAdapter m_adapter;
    /**
     * Holds the task for the latest fetch; each search replaces it with a new one.
     */
    private Runnable viewGameList;

    /**
     * Copies the fetched games into the adapter's own list, replacing what it held before. An
     * empty or null result hides the list and shows txtEmpty instead. For example, 3 results add 3
     * rows, while 0 results swap the list for the empty message.
     */
    private Runnable returnGameRes = new Runnable() {
    	public void run() {
	    	m_adapter.notifyDataSetChanged();
	        m_adapter.clear();
	        if(m_gameList != null && m_gameList.size() >0){
	        	for(int i=0;i<m_gameList.size();i++)
	        		m_adapter.add(m_gameList.get(i));
	        	txtEmpty.setVisibility(TextView.GONE);
	        	lstGame.setVisibility(ListView.VISIBLE);
	        }
	        else {
	        	lstGame.setVisibility(ListView.GONE);
	        	txtEmpty.setVisibility(TextView.VISIBLE);
	        }
	        m_adapter.notifyDataSetChanged();
        }
    };
    
    /**
     * Posted once for each game image. The adapter holds the same GameItem objects, so a redraw is
     * enough to show a bitmap the worker has just set.
     */
    private Runnable returnImgRes = new Runnable() {
    	public void run() {
	    	m_adapter.notifyDataSetChanged();
        }
    };

    /**
     * Posted once at the end of every fetch, including one cut short by an exception, so the
     * progress spinner is always turned off.
     */
    private Runnable returnFinalRes = new Runnable() {
        public void run() {
            m_adapter.notifyDataSetChanged();
            setProgressBarIndeterminateVisibility(false);
        }
    };

        
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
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
        
        // Window features have to be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_list);
        
        btnSearch = (ImageButton)findViewById(R.id.btnSearch);  
        btnSearch.setOnClickListener(this);
        
		txtSearch = (EditText)findViewById(R.id.txtSearch);  
		txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {        
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only a key-down of Enter or D-pad centre with a non-null event starts a
                    // search. Editor actions that come without a key event are consumed without
                    // searching.
                    if (event!=null && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    	if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)|| (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    		onClick(btnSearch); 
                    	}
                    }
                    // Returning true consumes every editor action, including the key-up that
                    // follows the Enter key-down.
                    return true;
            }
        });
        
        InputMethodManager in = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(txtSearch.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		
        lstGame =(ListView) findViewById(R.id.lstGame);
        txtEmpty =(TextView) findViewById(R.id.txtEmpty);
        
        m_gameList = new ArrayList<GameItem>();
        // The adapter starts with the empty list, and returnGameRes fills it later on the UI
        // thread.
        m_adapter = new GameListAdapter(this, R.layout.game_item, m_gameList);
        lstGame.setAdapter(m_adapter);
        
        lstGame.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {  
            	// The row object is read back from the adapter, which is the list the rows were
            	// drawn from.
            	GameItem g = (GameItem) lstGame.getItemAtPosition(position);
            	ShowTrophyList(g);  
            }   
        });  
 
        viewGameList = new Runnable(){
            public void run() {
            	GetLastTenGames();
            }
        };

        // The first fetch loads the last ten games. The spinner is turned on here and turned off
        // by returnFinalRes.
        Thread thread =  new Thread(null, viewGameList, "GameListBackground");
        thread.start();
        setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSearch){   	
        	InputMethodManager in = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(txtSearch.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            // An empty query does nothing, so the current list and title stay as they are.
            if(txtSearch.getText().toString().length() != 0) { 
		        viewGameList = new Runnable(){
		            public void run() {
		            	// The search text is read again when the thread runs, not when the button
		            	// is clicked.
		            	SearchGames(txtSearch.getText().toString());
		            }
		        };
		        Thread thread =  new Thread(null, viewGameList, "GameListBackground");
		        thread.start();
		        setProgressBarIndeterminateVisibility(true);
		        TextView p = (TextView)findViewById(R.id.txtMode);
		        // The title label changes to show that search results are on screen.
		        p.setText("Résultats");
            }
        }
    }
    
    /**
     * Packs every field the trophy screen needs into extras under fixed keys. TrophyList must read
     * the same key names.
     */
    private void ShowTrophyList(GameItem game){
    	Intent i = new Intent(this, TrophyList.class); 
    	Bundle b = new Bundle();
    	b.putInt("GameID", game.getGameID());
    	b.putString("GameTitle", game.getGameTitle());
    	b.putString("GamePrefix",game.getGamePrefix());
    	b.putInt("BronzeTrophy",game.getBronzeTrophy());
    	b.putInt("SilverTrophy",game.getSilverTrophy());
    	b.putInt("GoldTrophy",game.getGoldTrophy());
    	b.putInt("PlatinumTrophy",game.getPlatinumTrophy());
    	b.putInt("SecretTrophy",game.getSecretTrophy());
    	b.putInt("UserBronzeTrophy",game.getUserBronzeTrophy());
    	b.putInt("UserSilverTrophy",game.getUserSilverTrophy());
    	b.putInt("UserGoldTrophy",game.getUserGoldTrophy());
    	b.putInt("UserPlatinumTrophy",game.getUserPlatinumTrophy());
    	// A game whose image has not loaded yet sends an empty byte array rather than no entry. A
    	// loaded image is sent as PNG bytes.
    	ByteArrayOutputStream bs = new ByteArrayOutputStream();
    	if (game.getGameBitmap() != null)
    		game.getGameBitmap().compress(Bitmap.CompressFormat.PNG, 100, bs);
    	b.putByteArray("GameBitmap", bs.toByteArray());
    	i.putExtras(b);
    	startActivity(i);  
    }
    

	/**
	 * Runs on the worker thread. Any exception, such as one from the data layer or from a null
	 * result, ends the loop quietly, and returnFinalRes is still posted after it.
	 */
	private void GetLastTenGames() {
		try {
			m_gameList = DBAdapter.GetTopTen(((PlayzineApp)getApplicationContext()).getSessionID());
			runOnUiThread(returnGameRes);	
	        // Images are loaded one at a time after the rows are posted, so titles appear before
	        // their pictures.
	        for(int i=0;i<m_gameList.size();i++) {
	        	m_gameList.get(i).setGameBitmap(DBAdapter.GetGameImage(m_gameList.get(i).getGamePrefix()));
	        	runOnUiThread(returnImgRes);	
	        }
		} catch (Exception e) {
		}
        runOnUiThread(returnFinalRes);
	}
	
	/**
	 * Same steps as GetLastTenGames, but the games come from a search on the given text.
	 */
	private void SearchGames(String search) {
		try {
			m_gameList = DBAdapter.GetSearchResult(search, ((PlayzineApp)getApplicationContext()).getSessionID());
			runOnUiThread(returnGameRes);	
	        for(int i=0;i<m_gameList.size();i++) {
	        	m_gameList.get(i).setGameBitmap(DBAdapter.GetGameImage(m_gameList.get(i).getGamePrefix()));
	        	runOnUiThread(returnImgRes);	
	        }
		} catch (Exception e) {
		}
        runOnUiThread(returnFinalRes);
	}
    
    /**
     * Builds each row from a GameItem, recycling row views through ViewHolder so findViewById runs
     * only when a row is first inflated.
     */
    private class GameListAdapter extends ArrayAdapter<GameItem> {

        private ArrayList<GameItem> items;
        private LayoutInflater vi;

        public GameListAdapter(Context context, int textViewResourceId, ArrayList<GameItem> items) {
                super(context, textViewResourceId, items);
                this.items = items;
                vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A new row is inflated only when there is no view to recycle; its child views are
                // cached in the tag for later reuse.
                if (convertView == null) {
                	convertView = vi.inflate(R.layout.game_item, null);
                	holder = new ViewHolder();
                    holder.txtGameTitle = (TextView) convertView.findViewById(R.id.txtGameTitle);
                	holder.txtBronze = (TextView) convertView.findViewById(R.id.txtBronze);
                	holder.txtSilver = (TextView) convertView.findViewById(R.id.txtSilver);
                	holder.txtGold = (TextView) convertView.findViewById(R.id.txtGold);
                	holder.txtPlatinum = (TextView) convertView.findViewById(R.id.txtPlatinum);
                	holder.txtSecret = (TextView) convertView.findViewById(R.id.txtSecret);
                	holder.imgSecret = (ImageView) convertView.findViewById(R.id.imgSecret);
                    holder.imgGame = (ImageView) convertView.findViewById(R.id.imgGame);
                    convertView.setTag(holder);
               }
                else
                    holder = (ViewHolder)convertView.getTag();
                GameItem g = items.get(position);
                if (g != null) {
                        if (holder.txtGameTitle != null)
                                holder.txtGameTitle.setText(g.getGameTitle());
                        PlayzineApp app = ((PlayzineApp)getApplicationContext());
                        // With no session, each medal shows only the game's total, such as "12".
                        if(app.getSessionID() == null) {
	                	    if (holder.txtBronze != null)
	                        	holder.txtBronze.setText(String.valueOf(g.getBronzeTrophy()));
	                	    if (holder.txtSilver != null)
	                        	holder.txtSilver.setText(String.valueOf(g.getSilverTrophy()));
	                	    if (holder.txtGold != null)
	                        	holder.txtGold.setText(String.valueOf(g.getGoldTrophy()));
	                	    if (holder.txtPlatinum != null)
	                        	holder.txtPlatinum.setText(String.valueOf(g.getPlatinumTrophy()));
                        }
                        else {
	                	    // With a session, each medal shows the user's count over the total.
	                	    // For example, 3 bronze won out of 12 gives "3/12".
	                	    if (holder.txtBronze != null)
	                        	holder.txtBronze.setText(String.valueOf(g.getUserBronzeTrophy())+"/"+String.valueOf(g.getBronzeTrophy()));
	                	    if (holder.txtSilver != null)
	                        	holder.txtSilver.setText(String.valueOf(g.getUserSilverTrophy())+"/"+String.valueOf(g.getSilverTrophy()));
	                	    if (holder.txtGold != null)
	                        	holder.txtGold.setText(String.valueOf(g.getUserGoldTrophy())+"/"+String.valueOf(g.getGoldTrophy()));
	                	    if (holder.txtPlatinum != null)
	                        	holder.txtPlatinum.setText(String.valueOf(g.getUserPlatinumTrophy())+"/"+String.valueOf(g.getPlatinumTrophy()));
                        }
                	    // The secret count and its icon appear only when the game has at least one
                	    // secret trophy.
                	    if(g.getSecretTrophy() > 0) {
	                	    if (holder.txtSecret != null) {
	                        	holder.txtSecret.setText(String.valueOf(g.getSecretTrophy()));
	                        	holder.txtSecret.setVisibility(TextView.VISIBLE);
	                	    }
	                	    if (holder.imgSecret != null) {
	                        	holder.imgSecret.setVisibility(ImageView.VISIBLE);
	                	    }
                	    	}
                	    else {
	                	        if (holder.txtSecret != null) {
	                	        	holder.txtSecret.setVisibility(TextView.GONE);
	                	        }
	                	        if (holder.imgSecret != null) {
	                	        	holder.imgSecret.setVisibility(ImageView.GONE);
	                	        }
                	    	}
                        if (holder.imgGame != null) {
                        	// The bitmap is null until the worker loads it, and returnImgRes then
                        	// redraws the row.
                        	holder.imgGame.setImageBitmap(g.getGameBitmap());
                        }
                }
                return convertView;
        }
    }

    /**
     * Caches one row's child views; each one may be null if the row layout lacks that id, which is
     * why getView checks them.
     */
    static class ViewHolder {
	    TextView txtGameTitle;
	    TextView txtBronze;
	    TextView txtSilver;
	    TextView txtGold;
	    TextView txtPlatinum;
	    TextView txtSecret;
	    ImageView imgSecret;
	    ImageView imgGame;
    }
    
    /**
     * Closes this screen and returns to whatever started it.
     */
    public void Exit() {
        this.finish();
    }
}
