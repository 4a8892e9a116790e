package com.elrotec.playzine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class DBAdapter {
	private static final Bitmap noTrophee = GetImage("http://www.gamesite.example/images/trophees/no_trophee.png");
	private static final Bitmap noGame = GetImage("http://www.gamesite.example/images/trophees/no_trophee.png");
	
	/**
	 * Recupere l'ensemble de jeux du top 10
	 * @param userName l'utilisateur connecte
	 * @return 
	 *	la liste de jeux du top 10
	*/
	public static ArrayList<GameItem> GetTopTen(String userName) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		if (userName != null)
			param.add(new BasicNameValuePair("user", userName));
		String result = HttpRequest("top_ten", param);
		if (result.length() == 0)
			return null;

		ArrayList<GameItem> list = new ArrayList<GameItem>();

		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				JSONArray data = jArray.getJSONArray(i);
				GameItem g = new GameItem();
				g.setGameID(data.getInt(0));
				g.setGameTitle(data.getString(1));
				g.setGamePrefix(data.getString(2));
				g.setGameBitmap(noGame);
				g.setSecretTrophy(data.getInt(3));
				g.setBronzeTrophy(data.getInt(4));
				g.setSilverTrophy(data.getInt(5));
				g.setGoldTrophy(data.getInt(6));
				g.setPlatinumTrophy(data.getInt(7));
				g.setUserBronzeTrophy(data.getInt(8));
				g.setUserSilverTrophy(data.getInt(9));
				g.setUserGoldTrophy(data.getInt(10));
				g.setUserPlatinumTrophy(data.getInt(11));
				list.add(g);
			}
		} catch (JSONException e) {
			list = new ArrayList<GameItem>();
		}
		return list;
	}

	/**
	 * Recupere l'ensemble des jeux filtres par un terme de recherche
	 * @param search le terme de recherche
	 * @param userName l'utilisateur connecte
	 * @return la liste des jeux recherchés
	 */
	public static ArrayList<GameItem> GetSearchResult(String search, String userName) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("nom", search));
		if (userName != null)
			param.add(new BasicNameValuePair("user", userName));
		
		String result = HttpRequest("game_search", param);
		if (result.length() == 0)
			return null;
		
		ArrayList<GameItem> list = new ArrayList<GameItem>();

		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				JSONArray data = jArray.getJSONArray(i);
				GameItem g = new GameItem();
				g.setGameID(data.getInt(0));
				g.setGameTitle(data.getString(1));
				g.setGamePrefix(data.getString(2));
				g.setGameBitmap(noGame);
				g.setSecretTrophy(data.getInt(3));
				g.setBronzeTrophy(data.getInt(4));
				g.setSilverTrophy(data.getInt(5));
				g.setGoldTrophy(data.getInt(6));
				g.setPlatinumTrophy(data.getInt(7));
				g.setUserBronzeTrophy(data.getInt(8));
				g.setUserSilverTrophy(data.getInt(9));
				g.setUserGoldTrophy(data.getInt(10));
				g.setUserPlatinumTrophy(data.getInt(11));
				list.add(g);
			}
		} catch (JSONException e) {
			list = new ArrayList<GameItem>();
		}
		return list;
	}
	
	/**
	 * Recupere la liste des trophées pour un jeu donne
	 * @param gameID l'identifiant du jeu
	 * @param userName l'utilisateur connecte
	 * @return la liste des trophées pour un jeu donne
	 */
	public static ArrayList<TrophyItem> GetTrophyList(int gameID, String userName) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("id", String.valueOf(gameID)));
		if (userName != null)
			param.add(new BasicNameValuePair("user", userName));
		
		String result = HttpRequest("game_detail", param);
		if (result.length() == 0)
			return null;
		
		ArrayList<TrophyItem> trophyList = new ArrayList<TrophyItem>();

		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				JSONArray data = jArray.getJSONArray(i);
				TrophyItem t = new TrophyItem();
				t.setTrophyImage(data.getString(0));
				t.setTrophyBitmap(noTrophee);
				t.setTrophyID(data.getInt(1));

				String desc = data.getString(2);
				if (desc.indexOf(":") > 0) {
					t.setTrophyTitle(desc.substring(0, desc.indexOf(":") - 1));
					t.setTrophyDescription(desc.substring(desc.indexOf(":") + 2));
				} else
					t.setTrophyTitle(desc);
				t.setTrophyType(data.getInt(3));
				t.setHasTrophyGuide(data.getInt(4) != 0);
				t.setUserHasTrophy(data.getBoolean(5));
				trophyList.add(t);
			}
		} catch (JSONException e) {
			trophyList = new ArrayList<TrophyItem>();
		}
		
		return trophyList;
	}
	
	public static GuideItem GetTrophyGuide(int trophyID) {
		String result = HttpRequest("guide", "tid", String.valueOf(trophyID));
		if (result.length() == 0)
			return null;

		GuideItem g = null;
		try {
			JSONArray data = new JSONArray(result);
			g = new GuideItem();
			g.setGuide(data.getString(0));
			g.setSubmitter(data.getString(1));
		} catch (JSONException e) {
		}

		return g;
	}
	
	public static String LoginUser(String username, String password) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("pseudo", username));
		param.add(new BasicNameValuePair("mdp", password));

		String result = HttpRequest("login", param).replaceAll("\n", "").replaceAll("\"", "");
		if (result.length() == 0)
			result = null;
		
		return result;
	}
	
	/**
	 * Retourne les informations d'un utilisateur specifique
	 * @param username l'identifiant de l'utilisateur
	 * @return les informations de l'utilisateur 
	 */
	public static UserInfo GetUserInfo(String username) {
		String result = HttpRequest("get_info", "user", String.valueOf(username));
		if (result.length() == 0)
			return null;

		UserInfo i = null;
		try {
			JSONArray data = new JSONArray(result);
			i = new UserInfo();
			i.setUserName(username);
			i.setTotalTrophy(data.getInt(5));
			i.setLevel(data.getInt(0));
			i.setPercent(data.getInt(7));
			i.setRank(data.getInt(8));
			i.setPoints(data.getInt(6));
			i.setBronzeTrophy(data.getInt(1));
			i.setSilverTrophy(data.getInt(2));
			i.setGoldTrophy(data.getInt(3));
			i.setPlatinumTrophy(data.getInt(4));
		} catch (JSONException e) {
		}
		
		return i;
	}
	
	public static ArrayList<GameItem> GetUserTrophies(String username) {
		String result = HttpRequest("my_trophies", "user", username);
		if (result.length() == 0)
			return null;
		
		ArrayList<GameItem> list = new ArrayList<GameItem>();

		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				JSONArray data = jArray.getJSONArray(i);
				GameItem g = new GameItem();
				g.setGameID(data.getInt(0));
				g.setGameTitle(data.getString(1));
				g.setGamePrefix(data.getString(2));
				g.setGameBitmap(noGame);
				g.setBronzeTrophy(data.getInt(3));
				g.setSilverTrophy(data.getInt(4));
				g.setGoldTrophy(data.getInt(5));
				g.setPlatinumTrophy(data.getInt(6));		
				g.setUserBronzeTrophy(data.getInt(7));
				g.setUserSilverTrophy(data.getInt(8));
				g.setUserGoldTrophy(data.getInt(9));
				g.setUserPlatinumTrophy(data.getInt(10));
				list.add(g);
			}
		} catch (JSONException e) {
			list = new ArrayList<GameItem>();
		}
		
		return list;
	}
	
	/**
	 * Etablit la liaison entre un utilisateur et un trophée
	 * @param username l'identifiant de l'utilisateur
	 * @param trophyID l'identifiant du trophée
	 * @return <strong>true</strong> si la liaison à été établie ; <strong>false</strong> sinon
	 */
	public static boolean AddTrophy(String username, int trophyID) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("user", username));
		param.add(new BasicNameValuePair("trophee_id", String.valueOf(trophyID)));
		param.add(new BasicNameValuePair("checked", "1"));

		String result = HttpRequest("addremove_trophies", param);
		return (result.indexOf("1") > -1);
	}
	
	/**
	 * Supprime la liaison entre un utilisateur et un trophée
	 * @param username l'identifiant de l'utilisateur
	 * @param trophyID l'identifiant du trophée
	 * @return <strong>true</strong> si la suppression a été éffectuée ; <strong>false</strong> sinon
	 */
	public static boolean RemoveTrophy(String username, int trophyID) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("user", username));
		param.add(new BasicNameValuePair("trophee_id", String.valueOf(trophyID)));
		param.add(new BasicNameValuePair("checked", "0"));
		
		String result = HttpRequest("addremove_trophies", param);
		return (result.indexOf("1") > -1);
	}
	
	/**
	 * Ajoute un suivi pour un trophée donné
	 * @param username l'identifiant de l'utilisateur
	 * @param trophyID l'identifiant du trophée
	 * @param newGuide le suivi à inscrire
	 * @return <strong>true</strong> si le suivi a été ajouté ; <strong>false</strong> sinon
	 */
	public static boolean AddTrophyGuide(String username, int trophyID, String newGuide) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("user", username));
		param.add(new BasicNameValuePair("trophee_id", String.valueOf(trophyID)));
		param.add(new BasicNameValuePair("desc", newGuide));

		String result = HttpRequest("add_guide", param);
		return (result.indexOf("1") > -1);
	}
	
	/**
	 * Appel l'intermédiaire permettant d'exécuter un service web
	 * @param scriptName le nom du service web
	 * @param paramName le nom de la variable à passer au service
	 * @param paramValue la valeur de la variable à passer au service
	 * @return la réponse du service web
	 */
	private static String HttpRequest (String scriptName, String paramName, String paramValue) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair(paramName, paramValue));
		return HttpRequest(scriptName, param);
	}
	
	/**
	 * Exécute un service web selon une liste de variables convenue
	 * @param scriptName le nom du service web
	 * @param param la liste des variables à passer au service
	 * @return la réponse du service web
	 */
	private static String HttpRequest (String scriptName, List<NameValuePair> param) {
		String result = "";
		HttpClient httpclient = new DefaultHttpClient();
		
		try {
			String url = "https://www.gamesite.example/android/" + scriptName + ".php";
			
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(param));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			// On cree la chaine ou l'on va placer tous les resultats
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// Debut de l'organisation de la chaine pour un affichage plus simple (on utilise un StringBuilder)
			while ((line = reader.readLine()) != null)
				sb.append(line + "\n");
			is.close();
			result = sb.toString();
		} catch (Exception e) {
		} finally {
			// Closes the connection, and with it the stream
			httpclient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	/**
	 * Récupere l'image du jeu depuis le site internet
	 * @param prefix l'identifiant unique du jeu
	 * @return l'image du jeu
	 */
	public static Bitmap GetGameImage(String prefix) {
		String url = "http://www.gamesite.example/images/jeux/" + prefix + "/trophees/trophee.png";
		return GetImage(url);
	}
	
	/**
	 * Récupere l'image du trophée depuis le site internet
	 * @param prefix l'identifiant unique du jeu
	 * @param title le nom du fichier
	 * @return l'image du trophée
	 */
	public static Bitmap GetTrophyImage(String prefix, String title) {
		if (title == null || title.length() == 0)
			return noTrophee;
		
		String url = "http://www.gamesite.example/images/jeux/" + prefix + "/trophees/" + title;
		return GetImage(url);
	}
	
	/**
	 * Récupere l'image depuis le site internet
	 * @param imageUrl l'adresse complétre de l'image
	 * @return l'image à retourner
	 */
	private static Bitmap GetImage(String imageUrl) {
		URL myFileUrl = null;
		Bitmap bmImg = null;
		try {
			myFileUrl = new URL(imageUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bmImg;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmImg = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError o) {
			o.printStackTrace();
		}
		
		return bmImg;
	}
}
