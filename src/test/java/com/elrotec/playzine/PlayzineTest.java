/*
 * Checks that each launcher button starts the screen it names; with no one logged in, the account
 * button starts Login.
 */
package com.elrotec.playzine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayzineTest extends AppCase {
	@Test
	public void ButtonsOpenTheirScreens() {
		Playzine playzine = Launch();
		Open(playzine, R.id.btnGameList, GameList.class);
		// No one is logged in
		Open(playzine, R.id.btnMyAccount, Login.class);
		Open(playzine, R.id.btnOptions, Options.class);
	}
}
