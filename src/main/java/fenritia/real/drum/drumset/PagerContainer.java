package fenritia.real.drum.drumset;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the drum set pager. MusicHomeActivity shrinks the pager to 90% of this view, so neither
 * clips its children and the side pages show beside the selected one.
 */
public class PagerContainer extends FrameLayout {

	private ViewPager mPager;

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mPager = findViewById(R.id.pagerview);
		mPager.setClipChildren(false);
	}

	public ViewPager getViewPager() {
		return mPager;
	}
}
