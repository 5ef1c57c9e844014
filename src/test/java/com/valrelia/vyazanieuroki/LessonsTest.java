/*
 * Robolectric tests for the lesson app. The launcher must resolve to the splash activity, which
 * starts the page activity for "page1" after five seconds and then finishes. Each page activity
 * builds its screen from the page name passed in the "page" extra. The next and back buttons wrap
 * between page1 and page7. The helpers open a page by that extra, reach the root view and check
 * the started intent.
 */
package com.valrelia.vyazanieuroki;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

	@Test
	public void launcherShowsSplashThenOpensPage1() {
		// Limits resolution to this app's package, so another installed launcher cannot match.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(VasStartELite.class.getName(), launcher.activityInfo.name);

		Activity splash = Robolectric.buildActivity(VasStartELite.class).setup().get();
		// Idling 4900 ms and then 100 ms more fixes the delay at 5000 ms: nothing may start before
		// it, and page1 must start right at it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertPageStarted(splash, "page1");
	}

	@Test
	public void pageShowsItsXmlInOrderAndPage3ShowsItsLayout() {
		// A high-density screen, where a text size scaled twice shows.
		RuntimeEnvironment.setQualifiers("xxhdpi");
		Activity page1 = open("page1");
		// Child 0 of the root is the button bar, and child 1 is a ScrollView wrapping a container
		// that holds the page's items in XML order.
		ViewGroup content = (ViewGroup) ((ScrollView) root(page1).getChildAt(1)).getChildAt(0);
		assertEquals(3, content.getChildCount());
		assertEquals("Lesson 1. Yarn and needles", ((TextView) content.getChildAt(0)).getText().toString());
		assertTrue(((TextView) content.getChildAt(1)).getText().toString().startsWith("Start with"));
		assertNotNull(((ImageView) content.getChildAt(2)).getDrawable());
		// On xxhdpi, a dimension converted to pixels twice would be off by a factor of 3, so the
		// 0.01 tolerance catches it.
		assertEquals(page1.getResources().getDimension(R.dimen.dimen2), ((TextView) content.getChildAt(0)).getTextSize(), 0.01f);
		assertEquals(page1.getResources().getDimension(R.dimen.dimen1), ((TextView) content.getChildAt(1)).getTextSize(), 0.01f);

		ViewGroup root = root(open("page3"));
		assertEquals(2, root.getChildCount());
		// page3 uses its own layout instead of the scrolling item list.
		assertFalse(root.getChildAt(1) instanceof ScrollView);
	}

	@Test
	public void nextAndBackWrapAround() {
		Activity page7 = open("page7");
		((ViewGroup) root(page7).getChildAt(0)).getChildAt(1).performClick();
		assertPageStarted(page7, "page1");

		Activity page1 = open("page1");
		((ViewGroup) root(page1).getChildAt(0)).getChildAt(0).performClick();
		assertPageStarted(page1, "page7");
	}

	private static Activity open(String page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VasFirstPageActivity.class).putExtra("page", page);
		return Robolectric.buildActivity(VasFirstPageActivity.class, intent).setup().get();
	}

	private static ViewGroup root(Activity activity) {
		// The first child of the content frame is the view given to setContentView.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void assertPageStarted(Activity from, String page) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(VasFirstPageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(page, started.getStringExtra("page"));
		// The page that was left must be finishing, so pages replace each other instead of
		// stacking.
		assertTrue(from.isFinishing());
	}
}
