/*
 * Supplies the pager pages. Each page inflates first_pager_row and shows the drawable at its
 * position; tapping it starts DrumMainActivity with the layout at the same position in the
 * "layoutId" extra.
 */
package fenritia.real.drum.drumset;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewPagerAdapter extends PagerAdapter {
	boolean right = true;
	private Activity mContext;
	private final int[] ImageId;
	/**
	 * Indexed by the same position as ImageId, so positions must stay below this array's six
	 * entries.
	 */
	private int[] layout = {
			R.layout.basic_set,
			R.layout.concert_set,
			R.layout.doublebass_set,
			R.layout.electric_set,
			R.layout.drum_jazz,
			R.layout.africa_set
	};

	public ViewPagerAdapter(Activity context, int[] ImageId) {
		mContext = context;
		this.ImageId = ImageId;
	}

	@Override
	public int getCount() {
		return ImageId.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, which is why destroyItem can cast the object
		// back to a View and remove it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.first_pager_row, container, false);

		ImageView image = itemView.findViewById(R.id.image);
		image.setImageResource(ImageId[position]);

		// The row is inflated with attachToRoot false, so the adapter adds it to the container
		// here itself.
		container.addView(itemView);

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext,DrumMainActivity.class);
				in.putExtra("layoutId",layout[position]);
				mContext.startActivityForResult(in,0);
			}
		});

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
