package com.elrotec.playzine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import gamesite.GameSite;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs each test with the web service's replacement on the shipped data, starting from the app's launcher. */
abstract class AppCase {
	private GameSite m_site;

	@Before
	public void StartSite() throws Exception {
		m_site = GameSite.Start(new File("stubs"));
	}

	@After
	public void StopSite() {
		m_site.Stop();
	}

	static Playzine Launch() {
		return Robolectric.buildActivity(Playzine.class).setup().get();
	}

	/** Clicks the view and opens the screen that it starts, which must be of the given class */
	static <T extends Activity> T Open(Activity from, int viewID, Class<T> type) {
		from.findViewById(viewID).performClick();
		return Next(from, type);
	}

	static <T extends Activity> T Next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the background threads' results and the layout reach the screen until the condition holds */
	static void Until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Whether the title bar's spinner still shows that the screen loads */
	static boolean Busy(Activity screen) {
		int spinner = Resources.getSystem().getIdentifier("progress_circular", "id", "android");
		return screen.getWindow().getDecorView().findViewById(spinner).getVisibility() == View.VISIBLE;
	}

	/** The screen's list once loaded, pictures included */
	static ListView Loaded(Activity screen, int listID, int count) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(listID);
		Until(() -> !Busy(screen) && list.getCount() == count);
		return list;
	}

	/** Types the term in GameList's field and clicks its search button */
	static void Search(GameList screen, String term) {
		((TextView) screen.findViewById(R.id.txtSearch)).setText(term);
		screen.findViewById(R.id.btnSearch).performClick();
	}

	static String Row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static String Text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Logs in from Playzine: Login closes and the account opens */
	static Account LogIn(Playzine playzine, String login, String password, boolean savePassword) throws InterruptedException {
		Login screen = Open(playzine, R.id.btnMyAccount, Login.class);
		((TextView) screen.findViewById(R.id.txtLogin)).setText(login);
		((TextView) screen.findViewById(R.id.txtPassword)).setText(password);
		((CheckBox) screen.findViewById(R.id.chkSavePassword)).setChecked(savePassword);
		screen.findViewById(R.id.btnLogin).performClick();
		Until(screen::isFinishing);
		return Next(screen, Account.class);
	}

	/** Long-presses a row and picks the item of its menu with the given title */
	static void Menu(ListView list, int position, String title) throws InterruptedException {
		Until(() -> list.getChildCount() > position);
		assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < menu.getListView().getCount(); i++)
			if (menu.getListView().getItemAtPosition(i).toString().equals(title)) {
				shadowOf(menu).clickOnItem(i);
				return;
			}
		throw new AssertionError("no menu item " + title);
	}
}
