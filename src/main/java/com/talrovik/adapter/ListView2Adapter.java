/*
 * Shows a ranked list of ZhuawawadarenBean entries in item_zhuawawadaren rows. Each row has a rank
 * number, a nickname, a round avatar and a count followed by 次. Rows keep a ViewHolder in their
 * tag. The avatar ImageView's tag stores its last requested URL, so rebinding the same user skips
 * another ImageLoader request.
 */
package com.talrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrovik.application.UfeiApplication;
import com.talrovik.bean.ZhuawawadarenBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

public class ListView2Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<ZhuawawadarenBean> listdata;

	public ListView2Adapter(Context c, List<ZhuawawadarenBean> list) {
		this.context = c;
		this.listdata = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	public int getViewTypeCount() {

		return super.getViewTypeCount();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// findViewById runs only for new rows; recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_zhuawawadaren, parent, false);
			viewHolder.index= (TextView) convertView
					.findViewById(R.id.index);
			viewHolder.user_nickname= (TextView) convertView
					.findViewById(R.id.user_nickname);
			viewHolder.user_img= (ImageView) convertView
					.findViewById(R.id.user_img);
			viewHolder.num= (TextView) convertView
					.findViewById(R.id.num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The rank text is the 1-based position, so the first row shows "1".
		viewHolder.index.setText((position+1)+"");
		viewHolder.user_nickname.setText(listdata.get(position).getUser_nickname());

		// Only reload the avatar when the recycled view shows a different URL
		if (viewHolder.user_img.getTag() != null) {
			// Calling equals on the stored tag means a null bean URL counts as a mismatch and
			// leads to a load instead of an exception.
			if (viewHolder.user_img.getTag().equals(
					listdata.get(position).getUser_img()))
				;
			else {
				ImageLoader.getInstance().displayImage(
						listdata.get(position).getUser_img(),
						viewHolder.user_img, UfeiApplication.getInstance()
								.getYuanTu());
				// The tag is stored right after the request is queued, so a quick rebind with the
				// same URL does not queue it again.
				viewHolder.user_img.setTag(listdata.get(position).getUser_img());
			}
		} else {
			// A row inflated for the first time has no tag, so it always loads.
			ImageLoader.getInstance().displayImage(
					listdata.get(position).getUser_img(),
					viewHolder.user_img, UfeiApplication.getInstance()
							.getYuanTu());
			viewHolder.user_img.setTag(listdata.get(position).getUser_img());
		}
		// The count is joined to the suffix, so a num of 7 shows as 7次.
		viewHolder.num.setText(listdata.get(position).getNum()+"次");
		return convertView;
	}

	class ViewHolder {
		TextView index;
		TextView user_nickname;
		ImageView user_img;
		TextView num;
	}
}
