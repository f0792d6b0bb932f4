/*
 * Shows a home screen where the user swipes through six drum-set pictures in a ViewPager, with the
 * name of the selected set shown in a text view. onCreate initialises the StartApp and AppBrain
 * SDKs, attaches the adapter and ZoomOutPageTransformer, and once layout is done shrinks the pager
 * to 90% of its container. Clicks handled by onClick open a popup menu that leads to the privacy
 * dialog, open a share chooser, or open the store page through rateApp. The back-press dialog also
 * calls rateApp.
 */
package fenritia.real.drum.drumset;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MusicHomeActivity extends AppCompatActivity {


	//Privecy Dialog
	Dialog dialog;
	private ViewPager viewPager;
	private ViewPagerAdapter mAdapter;
	private PagerContainer mContainer;

	TextView music_text;

	/**
	 * Drawables for the pager pages. Their order must match the name strings in onPageSelected and
	 * the layouts in ViewPagerAdapter, and the array's length sets the page count.
	 */
	int[] startPic = {
			R.drawable.basic_ic, R.drawable.concert_ic, R.drawable.double_bass_ic, R.drawable.electronic_ic
			, R.drawable.jazz_ic, R.drawable.africa_ic};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_home);
        AppBrain.init(this);
        music_text = findViewById(R.id.music_text);
		viewPager = findViewById(R.id.pagerview);
		mContainer = findViewById(R.id.container);
		// From here on the code uses the pager held by PagerContainer, which replaces the one
		// looked up on the line above.
		viewPager = mContainer.getViewPager();

		mAdapter = new ViewPagerAdapter(this, startPic);
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer(true));
		viewPager.setAdapter(mAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				ActivityCompat.invalidateOptionsMenu(MusicHomeActivity.this);

				// Show the name of the drum set on the selected page
				int pagerItem = viewPager.getCurrentItem();
				// Indices 0 to 5 map to xylo_name1 to xylo_name6. Any other index leaves the
				// previous text in place.
				if(pagerItem == 0){

					music_text.setText(R.string.xylo_name1);

				}else if (pagerItem == 1){
					music_text.setText(R.string.xylo_name2);
				}
				else if (pagerItem == 2){
					music_text.setText(R.string.xylo_name3);
				}
				else if (pagerItem == 3){
					music_text.setText(R.string.xylo_name4);
				}
				else if (pagerItem == 4){
					music_text.setText(R.string.xylo_name5);
				}

				else if (pagerItem == 5){
					music_text.setText(R.string.xylo_name6);
				}


			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// This is posted so it runs after layout, when the container has its real size; read
		// directly in onCreate, the width and height could still be 0. For a 1080 by 1920
		// container, the pager becomes 972 by 1728 and is centred.
		mContainer.post(new Runnable() {
			@Override
			public void run() {
				int width = mContainer.getWidth();
				int height = mContainer.getHeight();
				//Set view params
				viewPager.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.9f), (int) (height * 0.9f), Gravity.CENTER));
			}
		});

		fontChange();
	}


	private void fontChange(){
		// The font is looked up in assets by this exact file name, so renaming the asset makes
		// createFromAsset throw.
		music_text.setTypeface(Typeface.createFromAsset(this.getAssets(), "BACK TO BLACK BOLD DEMO_0.TTF"));

	}

	/**
	 * Shrinks and fades pages as they move away from the centre, so the selected page appears full
	 * size and opaque.
	 */
	static class ZoomOutPageTransformer
			implements ViewPager.PageTransformer {
		private static float MIN_SCALE = 1.00f;
		private static final float MIN_ALPHA = 0.7f;

		public ZoomOutPageTransformer(boolean isZoomEnable) {
			if (isZoomEnable) {
				// MIN_SCALE is static, so the value chosen here applies to every instance of the
				// transformer. true gives 0.85 and false gives 1.0.
				MIN_SCALE = 0.85f;
			} else {
				MIN_SCALE = 1.00f;
			}
		}

		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();
			float scaleFactor = 0;
			float vMargin = pageHeight * (1 - MIN_SCALE) / 2;
			float hMargin = pageWidth * (1 - MIN_SCALE) / 2;
			// Every page starts at MIN_SCALE. Only pages within one page width of the centre get a
			// new scale in the middle branch.
			view.setScaleX(MIN_SCALE);
			view.setScaleY(MIN_SCALE);

			if (position < -1) { // [-Infinity,-1)

				// This page is way off-screen to the left.
				view.setAlpha(MIN_ALPHA);
				view.setTranslationX(hMargin - vMargin / 2);

			} else if (position <= 1) { // [-1,1]
				// Modify the default slide transition to shrink the page as well
				scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				vMargin = pageHeight * (1 - scaleFactor) / 2;
				hMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
					// Pages on the left are shifted right and pages on the right are shifted left,
					// pulling shrunken pages toward the centre. For a 1000 by 1600 page at scale
					// 0.9, hMargin is 50 and vMargin is 80, so the shift is 50 - 40 = 10 px.
					view.setTranslationX(hMargin - vMargin / 2);
				} else {
					view.setTranslationX(-hMargin + vMargin / 2);
				}


				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				// Alpha goes linearly from MIN_ALPHA at scale MIN_SCALE to 1 at full size. Scale
				// 0.9 gives 0.7 + (0.05 / 0.15) * 0.3 = 0.8.
				view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(MIN_ALPHA);
				view.setTranslationX(-hMargin + vMargin / 2);
			}


		}

	}
	//---------Privecy-------
	private void showPrivacy() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside does not close the dialog, but the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.privacy);

		Button done = dialog.findViewById(R.id.done);

		WebView webView = dialog.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// Loads a privacy page bundled in the app's assets folder.
		webView.loadUrl("file:///android_asset/privacy.html");

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	//----------Pop Up Window-----
	private void showPopupMenu() {
		ImageButton btnPrivacy = findViewById(R.id.privecy);
		PopupMenu popup = new PopupMenu(this, btnPrivacy);

		popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());

		// Any item in the menu opens the privacy dialog, because the item is never checked.
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showPrivacy();
				return true;
			}
		});

		popup.show(); //showing popup menu

	}

	public void onClick(View v) {
		// Routes clicks by view id. Ids not listed here are ignored.
		switch (v.getId()) {
			case R.id.privecy:
				showPopupMenu();
				break;

			case R.id.ic_share:
				try {
					final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Try This " + getString(R.string.app_name));
					intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey Check out this awesome " + getString(R.string.app_name) + " app \n" +
							"Now available on Google play store," +
							"You can also download it from \"https://play.google.com/store/apps/details?id=" +getPackageName()+ "\"");
					// The chooser is started with request code 200, and no result handling for it
					// appears in this class.
					startActivityForResult(Intent.createChooser(intent, "Share via"), 200);
				} catch (Exception ex) {
				}
				break;
			case R.id.ic_rate:
				rateApp();
				break;
		}

	}
	private void rateApp() {
		try {
			// Tries the store app's market URI first. If starting it throws, for example when no
			// app handles that URI, it falls back to the web store page. If that also fails,
			// nothing happens.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

		} catch (Exception e) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			} catch (Exception ignored) {
			}
		}

	}


	@Override
	public void onBackPressed() {
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle(R.string.exit);
		d.setMessage(R.string.rate);

		d.setPositiveButton(R.string.review, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				rateApp();
			}
		});
		d.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		d.setNeutralButton("Cancel", null);
		d.create().show();
	}
}
