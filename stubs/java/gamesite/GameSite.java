// Stand-in for the trophy web site: a small working replacement of its PHP web service (POST /android/<script>.php over
// TLS, answers in ISO-8859-1, JSON arrays) and of its images (GET /images/...), on the JDK's own HTTP server.
// Its data comes from stubs/gamesite.txt; changes last for the life of the server.
package gamesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

public class GameSite {
	private static final Charset LATIN1 = StandardCharsets.ISO_8859_1;
	/** Points per bronze, silver, gold, platinum */
	private static final int[] POINTS = {0, 15, 30, 90, 180};

	/** id, title, prefix */
	private final Map<Integer, String[]> m_games = new LinkedHashMap<Integer, String[]>();
	/** id, game, image, type, title, description */
	private final Map<Integer, String[]> m_trophies = new LinkedHashMap<Integer, String[]>();
	private final Map<String, String> m_passwords = new HashMap<String, String>();
	private final Map<String, Set<Integer>> m_owned = new HashMap<String, Set<Integer>>();
	/** trophy id -> guides, each text and submitter, the latest last */
	private final Map<Integer, List<String[]>> m_guides = new HashMap<Integer, List<String[]>>();
	private final File m_folder;
	private final HttpServer m_server;
	private final HttpsServer m_secureServer;

	/**
	 * Starts the site with the data of folder/gamesite.txt: the images under folder/images on 127.0.0.1:80, and the
	 * scripts over TLS on 127.0.0.1:443, with the key that javax.net.ssl.keyStore names.
	 */
	public static GameSite Start(File folder) throws IOException, GeneralSecurityException {
		return new GameSite(folder);
	}

	private GameSite(File folder) throws IOException, GeneralSecurityException {
		m_folder = folder;
		for (String line : Files.readAllLines(new File(folder, "gamesite.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t", -1);
			switch (f[0]) {
				case "game":
					m_games.put(Integer.valueOf(f[1]), new String[]{f[1], f[2], f[3]});
					break;
				case "trophy":
					m_trophies.put(Integer.valueOf(f[1]), new String[]{f[1], f[2], f[3], f[4], f[5], f[6]});
					break;
				case "user":
					m_passwords.put(f[1], f[2]);
					m_owned.put(f[1], new LinkedHashSet<Integer>());
					for (String id : f[3].split(","))
						if (id.length() > 0)
							m_owned.get(f[1]).add(Integer.valueOf(id));
					break;
				case "guide":
					AddGuide(Integer.parseInt(f[1]), f[3], f[2]);
					break;
			}
		}
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		m_server.createContext("/", this::Handle);
		m_server.start();
		m_secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		m_secureServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		m_secureServer.createContext("/", this::Handle);
		m_secureServer.start();
	}

	public void Stop() {
		m_server.stop(0);
		m_secureServer.stop(0);
	}

	private void Handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.startsWith("/android/") && path.endsWith(".php") && exchange instanceof HttpsExchange) {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), LATIN1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), LATIN1), URLDecoder.decode(pair.substring(eq + 1), LATIN1));
			}
			String answer = Answer(path.substring(9, path.length() - 4), form);
			if (answer != null)
				body = answer.getBytes(LATIN1);
		} else if (path.startsWith("/images/") && !path.contains("..")) {
			File image = new File(m_folder, path);
			if (image.isFile())
				body = Files.readAllBytes(image.toPath());
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		}
		exchange.close();
	}

	/** The answer of one script, or null for an unknown script */
	private String Answer(String script, Map<String, String> form) {
		String user = form.get("user");
		switch (script) {
			case "top_ten": {
				List<String> rows = new ArrayList<String>();
				for (String[] game : m_games.values())
					rows.add(0, GameRow(game, user, true));
				return Array(rows.subList(0, Math.min(10, rows.size())));
			}
			case "game_search": {
				String term = form.getOrDefault("nom", "").toLowerCase();
				List<String> rows = new ArrayList<String>();
				for (String[] game : m_games.values())
					if (game[1].toLowerCase().contains(term))
						rows.add(GameRow(game, user, true));
				return Array(rows);
			}
			case "game_detail": {
				List<String[]> trophies = new ArrayList<String[]>();
				for (String[] t : m_trophies.values())
					if (t[1].equals(form.get("id")))
						trophies.add(t);
				// Grouped by type: the app draws a header where the type changes
				trophies.sort((a, b) -> Integer.parseInt(a[3]) - Integer.parseInt(b[3]));
				List<String> rows = new ArrayList<String>();
				for (String[] t : trophies) {
					int id = Integer.parseInt(t[0]);
					rows.add(Row(t[2], id, t[4] + " : " + t[5], Integer.parseInt(t[3]),
							m_guides.getOrDefault(id, List.of()).size(), Owned(user).contains(id)));
				}
				return Array(rows);
			}
			case "guide": {
				List<String[]> guides = m_guides.get(Integer.valueOf(form.get("tid")));
				if (guides == null)
					return "";
				String[] latest = guides.get(guides.size() - 1);
				return Row(latest[0], latest[1]);
			}
			case "login": {
				String password = m_passwords.get(form.get("pseudo"));
				return password != null && password.equals(form.get("mdp")) ? form.get("pseudo") : "";
			}
			case "get_info": {
				if (!m_owned.containsKey(user))
					return "";
				int[] kinds = Kinds(Owned(user));
				int points = Points(user);
				int rank = 1;
				for (String other : m_owned.keySet())
					if (Points(other) > points)
						rank++;
				return Row(1 + points / 1000, kinds[1], kinds[2], kinds[3], kinds[4], Owned(user).size(), points,
						points % 1000 / 10, rank);
			}
			case "my_trophies": {
				List<String> rows = new ArrayList<String>();
				for (String[] game : m_games.values())
					if (Kinds(Of(game[0], Owned(user)))[0] > 0)
						rows.add(GameRow(game, user, false));
				return Array(rows);
			}
			case "addremove_trophies": {
				Integer id = Integer.valueOf(form.get("trophee_id"));
				if (!m_owned.containsKey(user) || !m_trophies.containsKey(id))
					return "0";
				if ("1".equals(form.get("checked")))
					m_owned.get(user).add(id);
				else
					m_owned.get(user).remove(id);
				return "1";
			}
			case "add_guide": {
				int id = Integer.parseInt(form.get("trophee_id"));
				if (!m_owned.containsKey(user) || !m_trophies.containsKey(id))
					return "0";
				AddGuide(id, form.get("desc"), user);
				return "1";
			}
		}
		return null;
	}

	private void AddGuide(int trophyID, String text, String submitter) {
		m_guides.computeIfAbsent(trophyID, k -> new ArrayList<String[]>()).add(new String[]{text, submitter});
	}

	/** [id, title, prefix, (secret,) bronze, silver, gold, platinum, then the user's four] */
	private String GameRow(String[] game, String user, boolean withSecret) {
		int[] all = Kinds(Of(game[0], m_trophies.keySet()));
		int[] mine = Kinds(Of(game[0], Owned(user)));
		List<Object> row = new ArrayList<Object>(List.of(Integer.valueOf(game[0]), game[1], game[2]));
		if (withSecret)
			row.add(all[5]);
		for (int kind = 1; kind <= 4; kind++)
			row.add(all[kind]);
		for (int kind = 1; kind <= 4; kind++)
			row.add(mine[kind]);
		return Row(row.toArray());
	}

	private Set<Integer> Owned(String user) {
		return m_owned.getOrDefault(user, Set.of());
	}

	private List<Integer> Of(String gameID, Set<Integer> trophyIDs) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Integer id : trophyIDs)
			if (m_trophies.get(id)[1].equals(gameID))
				ids.add(id);
		return ids;
	}

	/** Counts by kind: [all, bronze, silver, gold, platinum, secret]; a DLC type 51-54 counts as 1-4 */
	private int[] Kinds(Iterable<Integer> trophyIDs) {
		int[] counts = new int[6];
		for (Integer id : trophyIDs) {
			int type = Integer.parseInt(m_trophies.get(id)[3]);
			counts[0]++;
			counts[type > 50 ? type - 50 : type]++;
		}
		return counts;
	}

	private int Points(String user) {
		int[] kinds = Kinds(Owned(user));
		int points = 0;
		for (int kind = 1; kind <= 4; kind++)
			points += kinds[kind] * POINTS[kind];
		return points;
	}

	private static String Array(List<String> rows) {
		return "[" + String.join(",", rows) + "]";
	}

	private static String Row(Object... values) {
		StringBuilder sb = new StringBuilder("[");
		for (Object v : values) {
			if (sb.length() > 1)
				sb.append(',');
			if (v instanceof String)
				sb.append('"').append(((String) v).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
			else
				sb.append(v);
		}
		return sb.append(']').toString();
	}
}
