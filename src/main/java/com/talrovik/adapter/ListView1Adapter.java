/*
 * Shows a list of ZuijinBean records, each in an item_zuijin row with its nickname, its gxsj text
 * and a round avatar. The avatar is loaded through Universal Image Loader using the application's
 * getYuanTu options. Each row keeps its ViewHolder in its tag, and the avatar ImageView's own tag
 * holds the last URL requested for it.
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
import com.talrovik.bean.ZuijinBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

public class ListView1Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<ZuijinBean> listdata;

	public ListView1Adapter(Context c, List<ZuijinBean> list) {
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
		// The holder is built only when a row is first inflated, and later binds read it back from
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_zuijin, parent, false);
			viewHolder.user_nickname= (TextView) convertView
					.findViewById(R.id.user_nickname);
			viewHolder.gxsj = (TextView) convertView
					.findViewById(R.id.gxsj);
			viewHolder.user_img= (ImageView) convertView
					.findViewById(R.id.user_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.user_nickname.setText(listdata.get(position).getUser_nickname());
		viewHolder.gxsj.setText(listdata.get(position).getGxsj());

		// Only reload the avatar when the recycled view shows a different URL
		if (viewHolder.user_img.getTag() != null) {
			// equals is called on the stored tag, so a null URL from the bean does not throw; it
			// simply fails to match and triggers a load.
			if (viewHolder.user_img.getTag().equals(
					listdata.get(position).getUser_img()))
				;
			else {
				ImageLoader.getInstance().displayImage(
						listdata.get(position).getUser_img(),
						viewHolder.user_img, UfeiApplication.getInstance()
								.getYuanTu());
				// The tag is updated as soon as the request is queued, so the next bind of this
				// view compares against the new URL even while that image is still loading.
				viewHolder.user_img.setTag(listdata.get(position).getUser_img());
			}
		} else {
			// A newly inflated row has no tag, so its first bind always starts a load.
			ImageLoader.getInstance().displayImage(
					listdata.get(position).getUser_img(),
					viewHolder.user_img, UfeiApplication.getInstance()
							.getYuanTu());
			viewHolder.user_img.setTag(listdata.get(position).getUser_img());
		}

		return convertView;
	}

	class ViewHolder {
		TextView user_nickname;
		TextView gxsj;
		ImageView user_img;
	}
}
