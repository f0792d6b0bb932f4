/*
 * Checks MusicHomeActivity under Robolectric. One test confirms that the manifest's launcher shows
 * a pager of six drum sets whose name text follows the selected page. Another traces how
 * ZoomOutPageTransformer scales and fades pages by position. Tapping a set must start
 * DrumMainActivity with that set's layout. Further tests click the privacy, share and rate views
 * and press back, checking the popup, dialogs and intents each produces.
 */
package fenritia.real.drum.drumset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicHomeActivityTest {

	private MusicHomeActivity start() {
		return Robolectric.buildActivity(MusicHomeActivity.class).setup().get();
	}

	/** The README's start command: launches what the manifest names as the launcher. */
	@Test
	public void launcherStartsWithSixPagesAndNamesTheSelectedSet() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher class is looked up rather than named, so the test follows whichever
		// activity the manifest marks as the entry point.
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> started = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(started, main).setup().get();
		ViewPager pager = activity.findViewById(R.id.pagerview);
		TextView name = activity.findViewById(R.id.music_text);
		assertEquals(6, pager.getAdapter().getCount());
		// Prints the started activity, page count and shown name to standard output.
		System.out.println("Started " + activity.getClass().getSimpleName() + ": " + pager.getAdapter().getCount() + " drum sets, showing " + name.getText());
		assertEquals("Basic", name.getText().toString());
		// Page index 2 is the Double Bass set; changing page must update the name text.
		pager.setCurrentItem(2);
		assertEquals("Double Bass", name.getText().toString());
	}

	@Test
	public void transformerShrinksAndFadesPagesAwayFromTheCentre() {
		View page = new View(RuntimeEnvironment.getApplication());
		MusicHomeActivity.ZoomOutPageTransformer zoom = new MusicHomeActivity.ZoomOutPageTransformer(true);
		// Rows are position, expected scale, expected alpha: 0 keeps full size, 0.1 gives 0.9 and
		// 0.8, and both -0.5 and 2 give 0.85 and 0.7.
		float[][] positionScaleAlpha = {{0f, 1f, 1f}, {0.1f, 0.9f, 0.8f}, {-0.5f, 0.85f, 0.7f}, {2f, 0.85f, 0.7f}};
		for (float[] expected : positionScaleAlpha) {
			zoom.transformPage(page, expected[0]);
			// The 1e-4 tolerance absorbs float rounding in the computed scale and alpha.
			assertEquals(expected[1], page.getScaleX(), 1e-4);
			assertEquals(expected[2], page.getAlpha(), 1e-4);
		}
	}

	@Test
	public void tappingAPageOpensItsSet() {
		MusicHomeActivity activity = start();
		ViewPager pager = activity.findViewById(R.id.pagerview);
		pager.setCurrentItem(2, false);
		// The pager holds neighbouring pages as children too, so the Double Bass page is found by
		// the drawable its image came from, not by child position.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView image = pager.getChildAt(i).findViewById(R.id.image);
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.double_bass_ic)
				image.performClick();
		}
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrumMainActivity.class.getName(), started.getComponent().getClassName());
		// The chosen set travels only as the layoutId extra, which DrumMainActivity reads in
		// onCreate.
		assertEquals(R.layout.doublebass_set, started.getIntExtra("layoutId", 0));
		DrumMainActivity set = Robolectric.buildActivity(DrumMainActivity.class, started).setup().get();
		// The double bass layout has the second kick but no djembe, so the new set wires only the
		// pads it finds.
		assertNotNull(set.findViewById(R.id.kick2));
		assertNull(set.findViewById(R.id.djembe));
	}

	@Test
	public void privacyItemOpensThePolicyAndDoneClosesIt() {
		MusicHomeActivity activity = start();
		activity.findViewById(R.id.privecy).performClick();
		// The privacy view opens a popup window whose content is a list; item 0 opens the policy.
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The policy is a bundled asset loaded into the dialog's WebView.
		assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl());
		dialog.findViewById(R.id.done).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareAndRateSendTheStoreLinks() {
		MusicHomeActivity activity = start();
		activity.findViewById(R.id.ic_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text rides inside the intent the chooser wraps under EXTRA_INTENT, and must
		// name the app and its store page for this package.
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Drum Set"));
		assertTrue(text.contains("https://play.google.com/store/apps/details?id=fenritia.real.drum.drumset"));

		activity.findViewById(R.id.ic_rate).performClick();
		// Rate starts an activity whose data is the market details URI for this package.
		assertEquals("market://details?id=fenritia.real.drum.drumset",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksBeforeExiting() {
		MusicHomeActivity activity = start();
		activity.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		// The neutral button must close the dialog and keep the activity; the negative button
		// below must finish it.
		exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs work posted by the click before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
