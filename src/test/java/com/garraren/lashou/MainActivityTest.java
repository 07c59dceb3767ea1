/*
 * Robolectric tests for the main screen, which hosts one child Activity per tab in a container
 * through its LocalActivityManager and starts other screens for search or login. assertHosted
 * checks the class of the current child, that the container holds exactly one view, and that only
 * the chosen tab has the bottom_y background while every other tab has bottom_w. setUp resets the
 * static login and tab flags before building the activity, because earlier tests can leave them
 * changed.
 */
package com.garraren.lashou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.garraren.pub.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() {
		Constant.IFLOGIN = false;
		Constant.homepage0 = false;
		// These match Constant's starting values: tab 0 is selected and so not clickable, and the
		// others are clickable.
		Constant.homepage1 = Constant.homepage2 = Constant.homepage3 = Constant.homepage4 = Constant.homepage5 = true;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private void assertHosted(Class<?> child, int selected) {
		assertEquals(child, main.getLocalActivityManager().getCurrentActivity().getClass());
		// Exactly one child view: switching tabs must replace the hosted view, not add another.
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.branchs_container)).getChildCount());
		int[] tabs = {R.id.button00, R.id.button01, R.id.button02, R.id.button03, R.id.button04, R.id.button05};
		for (int tab : tabs) {
			int bg = shadowOf(main.findViewById(tab).getBackground()).getCreatedFromResId();
			assertEquals(tab == selected ? R.drawable.bottom_y : R.drawable.bottom_w, bg);
		}
	}

	private String nextStarted() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startsOnTabZero() {
		assertHosted(ZeroActivity.class, R.id.button00);
	}

	@Test
	public void tabsHostTheirScreens() {
		click(R.id.button01);
		assertHosted(OneActivity.class, R.id.button01);
		click(R.id.button04);
		assertHosted(FourActivity.class, R.id.button04);
		click(R.id.button05);
		assertHosted(FiveActivity.class, R.id.button05);
		// Clicking the tab that is already selected must keep the same hosted instance rather than
		// recreate it.
		Object hosted = main.getLocalActivityManager().getCurrentActivity();
		click(R.id.button05);
		assertSame(hosted, main.getLocalActivityManager().getCurrentActivity());
		click(R.id.button00);
		assertHosted(ZeroActivity.class, R.id.button00);
	}

	@Test
	public void loggedOutTabsAndSearchOpenLogin() {
		// Tabs 2 and 3 and search all require login; while logged out they start LoginActivity and
		// leave tab 0 hosted.
		for (int id : new int[] {R.id.button02, R.id.button03, R.id.searchBtn}) {
			click(id);
			assertEquals(LoginActivity.class.getName(), nextStarted());
		}
		assertHosted(ZeroActivity.class, R.id.button00);
	}

	@Test
	public void loggedInTabsAndSearchOpen() {
		// The flag is read when a button is clicked, so setting it after the activity is built
		// still takes effect.
		Constant.IFLOGIN = true;
		click(R.id.button02);
		assertHosted(TwoActivity.class, R.id.button02);
		click(R.id.button03);
		assertHosted(ThreeActivity.class, R.id.button03);
		click(R.id.searchBtn);
		assertEquals(SearchActivity.class.getName(), nextStarted());
	}

	@Test
	public void backAsksBeforeExit() {
		// Releasing the back key must show a confirm dialog instead of closing the screen; the
		// negative button must dismiss the dialog and keep the activity open.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("是否退出程序?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog button's dismissal is posted to the main looper, so the looper is idled
		// before the dialog's state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}
}
