/*
 * Checks browsing without a session: the newest games, title search, a game's trophies grouped by
 * kind, and opening a trophy's guide or a toast when there is none. Each test starts from the
 * launcher against the local GameSite that AppCase starts. Row texts are read through the
 * adapter's getView rather than from the children on screen.
 */
package com.elrotec.playzine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppCase {
	/**
	 * Game titles in list order, read from the items rather than from the row views.
	 */
	private static List<String> Titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			titles.add(((GameItem) list.getItemAtPosition(i)).getGameTitle());
		return titles;
	}

	@Test
	public void TopTenListsTheNewestGames() throws Exception {
		// The site puts its last games first and keeps ten, so Mission Lunaire leads and
		// Chevaliers de Brume is tenth.
		ListView list = Loaded(Open(Launch(), R.id.btnGameList, GameList.class), R.id.lstGame, 10);
		assertEquals("Mission Lunaire", Titles(list).get(0));
		assertEquals("Chevaliers de Brume", Titles(list).get(9));
		// Without a session the counts show only totals, not owned/total, and the secret column is
		// filled.
		assertEquals("3", Row(list, 0, R.id.txtBronze));
		assertEquals("2", Row(list, 0, R.id.txtPlatinum));
		assertEquals("1", Row(list, 0, R.id.txtSecret));
		// Each game has its own icon, not the shared stand-in
		assertNotSame(((GameItem) list.getItemAtPosition(0)).getGameBitmap(), ((GameItem) list.getItemAtPosition(1)).getGameBitmap());
		assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imgGame)).getDrawable());
	}

	@Test
	public void SearchFindsTitlesOrShowsEmpty() throws Exception {
		GameList screen = Open(Launch(), R.id.btnGameList, GameList.class);
		ListView list = Loaded(screen, R.id.lstGame, 10);
		// An empty field sends nothing
		Search(screen, "");
		// The mode label keeps its initial text, which shows that no search was made.
		assertEquals("Derniers jeux ajoutés", Text(screen, R.id.txtMode));

		// The site lowercases both sides and matches anywhere in the title, so "s du" hits both
		// "Échos du" and "Héros du".
		Search(screen, "S DU");
		assertEquals("Résultats", Text(screen, R.id.txtMode));
		// The label changes at once, but the rows come from a background request, hence the wait.
		Until(() -> Titles(list).equals(List.of("Échos du Désert", "Héros du Rail")));

		Search(screen, "zzz");
		// No match gives an empty list, and the screen swaps the list for the empty text.
		Until(() -> screen.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void GameRowOpensItsTrophiesByKind() throws Exception {
		GameList games = Open(Launch(), R.id.btnGameList, GameList.class);
		ListView list = Loaded(games, R.id.lstGame, 10);
		list.performItemClick(null, 0, 0);
		TrophyList screen = Next(games, TrophyList.class);
		assertEquals("Mission Lunaire", Text(screen, R.id.txtTGameTitle));
		assertEquals("3", Text(screen, R.id.txtTBronze));
		assertEquals("1", Text(screen, R.id.txtTSecret));
		ListView trophies = Loaded(screen, R.id.lstTrophy, 10);
		List<String> headers = new ArrayList<String>();
		// The site sorts trophies by type number, with secret at 5 and the DLC kinds at 51-54.
		// Collecting the visible headers in row order therefore gives one per kind, with the DLC
		// kinds after Secret.
		for (int i = 0; i < trophies.getCount(); i++)
			if (trophies.getAdapter().getView(i, null, trophies).findViewById(R.id.layoutHeader).getVisibility() == View.VISIBLE)
				headers.add(Row(trophies, i, R.id.txtCategory));
		assertEquals(List.of("Bronze", "Argent", "Or", "Platine", "Secret", "Bronze DLC", "Argent DLC", "Or DLC", "Platine DLC"), headers);
		assertEquals("Premier pas", Row(trophies, 0, R.id.txtTrophyTitle));
		assertEquals("Marcher sur la Lune", Row(trophies, 0, R.id.txtTrophyDescription));

		// Kart Royal has no secret trophy; its icon and Podium's picture are not on the site
		list.performItemClick(null, 2, 2);
		screen = Next(games, TrophyList.class);
		assertEquals(View.GONE, screen.findViewById(R.id.txtTSecret).getVisibility());
		// Kart Royal has three trophies. Podium in row 1 has a guide, so tapping it opens the
		// guide screen with its title despite the missing picture.
		Loaded(screen, R.id.lstTrophy, 3).performItemClick(null, 1, 1);
		assertEquals("Podium", Text(Next(screen, TrophyGuide.class), R.id.txtGTrophyTitle));
	}

	@Test
	public void TrophyWithGuideShowsItElseToast() throws Exception {
		GameList games = Open(Launch(), R.id.btnGameList, GameList.class);
		Loaded(games, R.id.lstGame, 10).performItemClick(null, 0, 0);
		TrophyList screen = Next(games, TrophyList.class);
		ListView trophies = Loaded(screen, R.id.lstTrophy, 10);
		// Without a session there is no long-press menu
		Until(() -> trophies.getChildCount() > 1);
		assertFalse(trophies.showContextMenuForChild(trophies.getChildAt(0)));

		// Row 1, Décollage, has no guide, so the tap only shows a toast and starts no screen.
		trophies.performItemClick(null, 1, 1);
		assertEquals("Il n'y a pas de guide pour ce trophée.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Row 0 has a guide submitted by bob; its text arrives in the background, hence the wait
		// on the submitter.
		trophies.performItemClick(null, 0, 0);
		TrophyGuide guide = Next(screen, TrophyGuide.class);
		assertEquals("Premier pas", Text(guide, R.id.txtGTrophyTitle));
		Until(() -> Text(guide, R.id.txtSubmitter).equals("Soumis par bob"));
		assertEquals("Descendre l'échelle du module lentement.", Text(guide, R.id.txtGuide));
	}
}
