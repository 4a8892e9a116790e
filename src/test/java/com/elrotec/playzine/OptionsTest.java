/*
 * Checks the options screen. A chosen theme and text size take effect only once the options are
 * left and the launcher restarts. The About row shows the version and one link, and hiding ads
 * empties the Login screen's ad strip. Rows are reached by their position in the options list.
 */
package com.elrotec.playzine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest extends AppCase {
	/**
	 * Positions of the rows in the options list.
	 */
	private static final int THEME = 0, SIZE = 1, HIDE_ADS = 2, ABOUT = 3;

	private static void Click(Options options, int row) throws InterruptedException {
		options.getListView().performItemClick(null, row, row);
		// One idle pass of the main looper lets the row's dialog or change appear.
		Until(() -> true);
	}

	private static void Choose(Options options, int row, int item) throws InterruptedException {
		Click(options, row);
		// Every such choice must warn that it applies only on leaving the options.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Until(() -> true);
		assertEquals("Les changements seront pris en compte en quittant les options.", ShadowToast.getTextOfLatestToast());
	}

	/** Leaves the options: Playzine restarts */
	private static Playzine Leave(Playzine playzine, Options options) {
		// Delivers a cancelled result to the launcher, as a return from Options would. The
		// launcher then finishes and starts itself again, which Next checks.
		shadowOf(playzine).receiveResult(options.getIntent(), Activity.RESULT_CANCELED, null);
		assertTrue(playzine.isFinishing());
		return Next(playzine, Playzine.class);
	}

	@Test
	public void ThemeAndSizeApplyOnReturn() throws Exception {
		Playzine playzine = Launch();
		Options options = Open(playzine, R.id.btnOptions, Options.class);
		// Item 1 of each gives the light background and the size whose menu text measures 18sp.
		Choose(options, THEME, 1);
		Choose(options, SIZE, 1);
		playzine = Leave(playzine, options);

		TypedValue background = new TypedValue();
		playzine.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
		assertEquals(R.drawable.background_light, background.resourceId);
		float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, playzine.getResources().getDisplayMetrics());
		assertEquals(large, ((TextView) playzine.findViewById(R.id.txtMenuSearch)).getTextSize(), 0.01);
	}

	@Test
	public void AboutShowsVersionAndLink() throws Exception {
		Options options = Open(Launch(), R.id.btnOptions, Options.class);
		assertEquals("PlayZine 1.0", options.findPreference("About").getSummary());
		Click(options, ABOUT);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A propos", shadowOf(about).getTitle());
		TextView link = (TextView) shadowOf(about).getView().findViewById(R.id.txtAbout02);
		// The second About text must hold exactly one link span.
		assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
	}

	@Test
	public void HideAdsHidesTheBanner() throws Exception {
		Playzine playzine = Launch();
		LinearLayout ads = (LinearLayout) Open(playzine, R.id.btnMyAccount, Login.class).findViewById(R.id.LoginAdLayout);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		Options options = Open(playzine, R.id.btnOptions, Options.class);
		// This row takes a single click with no dialog; the restarted launcher must then build a
		// Login screen with an empty ad strip.
		Click(options, HIDE_ADS);
		playzine = Leave(playzine, options);
		ads = (LinearLayout) Open(playzine, R.id.btnMyAccount, Login.class).findViewById(R.id.LoginAdLayout);
		assertEquals(0, ads.getChildCount());
	}
}
