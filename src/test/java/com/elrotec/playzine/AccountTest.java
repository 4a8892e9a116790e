/*
 * Checks logging in and out, the account's profile and trophy tabs, and adding or removing owned
 * trophies and guides, against the local GameSite that AppCase starts afresh for each test. Each
 * test launches the app, logs in as alice or bob through the Login screen, and follows the screens
 * the app starts. The expected numbers come from the site's data and its point rules. Changes made
 * through the site last only as long as that test's server, so one test's added trophies or guides
 * never reach another test.
 */
package com.elrotec.playzine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppCase {
	/**
	 * Reads the session kept by the application object: the logged-in login name, or null after a
	 * failed login or a logout.
	 */
	private static String Session(Activity activity) {
		return ((PlayzineApp) activity.getApplicationContext()).getSessionID();
	}

	/** The games of the trophies tab, once loaded */
	private static ListView MyGames(Account account, int count) throws InterruptedException {
		((TabHost) account.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// The switch to tab index 1, the trophies tab, comes first; Loaded then waits until the
		// title spinner stops and the list has exactly count rows, failing after ten seconds.
		return Loaded(account, R.id.lstUserGame, count);
	}

	/** Mission Lunaire's trophies, opened from the account */
	private static TrophyList Mission(Account account) throws InterruptedException {
		// Row 1 is Mission Lunaire: the site lists only games with an owned trophy, in its data
		// order, and for alice that is Kart Royal then Mission Lunaire.
		MyGames(account, 2).performItemClick(null, 1, 1);
		return Next(account, TrophyList.class);
	}

	@Test
	public void LogInOpensAccountAndRemembersLogin() throws Exception {
		Playzine playzine = Launch();
		// false keeps the password out of the preferences, so only the login name is saved.
		Account account = LogIn(playzine, "alice", "lune42", false);
		assertEquals("alice", Session(account));
		SharedPreferences saved = account.getSharedPreferences("PlayzinePrefsFile", Activity.MODE_PRIVATE);
		assertEquals("alice", saved.getString("LastLogin", null));
		assertFalse(saved.contains("LastPassword"));
		// With a session the account opens directly
		Open(playzine, R.id.btnMyAccount, Account.class);
	}

	@Test
	public void LogInRefusesEmptyFieldAndWrongPassword() throws Exception {
		Login login = Open(Launch(), R.id.btnMyAccount, Login.class);
		((TextView) login.findViewById(R.id.txtLogin)).setText("alice");
		login.findViewById(R.id.btnLogin).performClick();
		// Only the login name is filled; the sleep and one idle pass give any request time to come
		// back before checking that no dialog appeared.
		Thread.sleep(300);
		Until(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		((TextView) login.findViewById(R.id.txtPassword)).setText("faux");
		login.findViewById(R.id.btnLogin).performClick();
		// A wrong password gets an empty answer from the site, which the app reports in an alert
		// titled Identification while the Login screen stays open.
		Until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Identification", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(Session(login));
		assertFalse(login.isFinishing());
	}

	@Test
	public void AccountShowsProfileAndGames() throws Exception {
		Account account = LogIn(Launch(), "alice", "lune42", false);
		// The profile loads in the background, so the test waits for the name first. Points are 3
		// bronze × 15 + 1 gold × 90 + 1 platinum × 180 = 315, so the level is 1 + 315 / 1000 = 1
		// and the progress is 315 % 1000 / 10 = 31%.
		Until(() -> Text(account, R.id.txtName).equals("alice"));
		// alice owns six trophies but only five fall in the four kinds below; the sixth adds to
		// the total and to no kind count or points.
		assertEquals("6", Text(account, R.id.txtTotalTophy));
		assertEquals("1", Text(account, R.id.txtLevel));
		assertEquals("31%", Text(account, R.id.txtPercent));
		assertNotNull(account.findViewById(R.id.barPercent).getBackground());
		assertEquals("3", Text(account, R.id.txtMyBronze));
		assertEquals("0", Text(account, R.id.txtMySilver));
		assertEquals("1", Text(account, R.id.txtMyGold));
		assertEquals("1", Text(account, R.id.txtMyPlatinum));
		assertEquals("1", Text(account, R.id.txtRank));
		assertEquals("315", Text(account, R.id.txtPoints));

		// Counts show as owned/total, so bronze is 1/1 for Kart Royal and 2/3 for Mission Lunaire,
		// which together make alice's 3 bronze.
		ListView games = MyGames(account, 2);
		assertEquals(View.VISIBLE, account.findViewById(R.id.tabTrophees).getVisibility());
		assertEquals(View.GONE, account.findViewById(R.id.tabProfil).getVisibility());
		assertEquals("Kart Royal", Row(games, 0, R.id.txtGameTitle));
		assertEquals("1/1", Row(games, 0, R.id.txtBronze));
		assertEquals("2/3", Row(games, 1, R.id.txtBronze));
		assertEquals("1/2", Row(games, 1, R.id.txtPlatinum));
		// Kart Royal's icon is not on the site
		games.performItemClick(null, 0, 0);
		// The game still opens with its title even though its icon cannot be fetched.
		assertEquals("Kart Royal", Text(Next(account, TrophyList.class), R.id.txtTGameTitle));
		assertEquals("Mission Lunaire", Text(Mission(account), R.id.txtTGameTitle));
	}

	@Test
	public void GameListShowsOwnCounts() throws Exception {
		Playzine playzine = Launch();
		LogIn(playzine, "alice", "lune42", false);
		GameList games = Open(playzine, R.id.btnGameList, GameList.class);
		// Once alice is logged in, the newest games carry her own counts, so Mission Lunaire in
		// row 0 shows 2/3 rather than the bare 3 that BrowseTest sees.
		ListView list = Loaded(games, R.id.lstGame, 10);
		assertEquals("2/3", Row(list, 0, R.id.txtBronze));
		assertEquals("1/2", Row(list, 0, R.id.txtPlatinum));
		list.performItemClick(null, 0, 0);
		TrophyList screen = Next(games, TrophyList.class);
		// The owned/total counts pass on to the trophy screen.
		assertEquals("2/3", Text(screen, R.id.txtTBronze));
		assertEquals("1/2", Text(screen, R.id.txtTPlatinum));

		// A search also sends the user, so its single hit keeps the owned counts.
		Search(games, "Lunaire");
		assertEquals("2/3", Row(Loaded(games, R.id.lstGame, 1), 0, R.id.txtBronze));
	}

	@Test
	public void AccountWithoutTrophiesShowsEmptyText() throws Exception {
		// bob owns nothing, so no game row loads and the empty text shows. He has 0 points, and
		// exactly one user, alice with 315, scores higher, which gives rank 2.
		Account account = LogIn(Launch(), "bob", "kart2000", false);
		Until(() -> Text(account, R.id.txtName).equals("bob"));
		Until(() -> account.findViewById(R.id.txtUserGameEmpty).getVisibility() == View.VISIBLE);
		assertEquals("0", Text(account, R.id.txtPoints));
		assertEquals("2", Text(account, R.id.txtRank));
	}

	@Test
	public void LogOutClearsSessionAndOpensFilledLogin() throws Exception {
		// true saves the password, so the Login screen that follows the logout fills it back in
		// and checks the box.
		Account account = LogIn(Launch(), "alice", "lune42", true);
		Login login = Open(account, R.id.btnLogout, Login.class);
		assertTrue(account.isFinishing());
		assertNull(Session(account));
		assertEquals("alice", Text(login, R.id.txtLogin));
		assertEquals("lune42", Text(login, R.id.txtPassword));
		assertTrue(((CheckBox) login.findViewById(R.id.chkSavePassword)).isChecked());
	}

	@Test
	public void AddAndRemoveTrophyAreKept() throws Exception {
		Playzine playzine = Launch();
		TrophyList screen = Mission(LogIn(playzine, "alice", "lune42", false));
		assertEquals("2/3", Text(screen, R.id.txtTBronze));
		ListView trophies = Loaded(screen, R.id.lstTrophy, 10);
		// Text colour of an owned trophy's title.
		int owned = Color.argb(255, 255, 210, 90);

		// Décollage, not owned
		Menu(trophies, 1, "Ajouter à mes trophées");
		// The toast comes once the site answers. Bronze then goes from 2/3 to 3/3 and row 1 takes
		// the owned colour.
		Until(() -> "Trophée ajouté.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3/3", Text(screen, R.id.txtTBronze));
		assertEquals(owned, ((TextView) trophies.getAdapter().getView(1, null, trophies).findViewById(R.id.txtTrophyTitle)).getCurrentTextColor());

		// Premier pas, owned
		Menu(trophies, 0, "Enlever de mes troph\u00e9es");
		// Row 0 is bronze too, because the site sorts trophies by type, so removing it brings
		// bronze back to 2/3.
		Until(() -> "Trophée enlevé.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2/3", Text(screen, R.id.txtTBronze));

		// Kept on the site: seen again in the account and its trophy list
		Account account = Open(playzine, R.id.btnMyAccount, Account.class);
		// One trophy added and one removed leaves alice at 3 bronze. Reopening the trophy list
		// reloads ownership from the site.
		Until(() -> Text(account, R.id.txtMyBronze).equals("3"));
		screen = Mission(account);
		trophies = Loaded(screen, R.id.lstTrophy, 10);
		assertTrue(((TrophyItem) trophies.getItemAtPosition(1)).getUserHasTrophy());
		assertFalse(((TrophyItem) trophies.getItemAtPosition(0)).getUserHasTrophy());
	}

	@Test
	public void SubmittedGuideIsShown() throws Exception {
		Playzine playzine = Launch();
		Account account = LogIn(playzine, "alice", "lune42", false);
		TrophyList screen = Mission(account);
		// The long-press menu exists only with a session; BrowseTest checks the case without one.
		Menu(Loaded(screen, R.id.lstTrophy, 10), 1, "Soumettre une astuce");
		AddGuide form = Next(screen, AddGuide.class);
		assertEquals("Décollage", Text(form, R.id.txtAGTrophyTitle));
		assertEquals("Quitter la Terre", Text(form, R.id.txtAGTrophyDescription));
		assertNotNull(form.findViewById(R.id.imgAGTrophyType).getBackground());
		((TextView) form.findViewById(R.id.txtNewGuide)).setText("Attendre la fin du compte à rebours.");
		form.findViewById(R.id.btnSubmit).performClick();
		// The form closes once the site accepts the guide, and the toast confirms it.
		Until(form::isFinishing);
		assertEquals("Nouvelle astuce soumise.", ShadowToast.getTextOfLatestToast());

		// The list is reopened so its rows reload from the site, where Décollage, which had no
		// guide before, now has one.
		screen = Mission(account);
		Loaded(screen, R.id.lstTrophy, 10).performItemClick(null, 1, 1);
		TrophyGuide guide = Next(screen, TrophyGuide.class);
		// The site answers with the trophy's latest guide, so alice's new one is shown.
		Until(() -> Text(guide, R.id.txtSubmitter).equals("Soumis par alice"));
		assertEquals("Attendre la fin du compte à rebours.", Text(guide, R.id.txtGuide));
	}
}
