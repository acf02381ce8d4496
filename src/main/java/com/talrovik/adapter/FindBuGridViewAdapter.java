/*
 * Turns a list of ChatBean entries into rows built from item_chat, each showing the entry's name
 * and talk text. The adapter keeps the list reference it is given, and setListdata swaps in
 * another list and triggers a redraw. The position serves as both the item and the id.
 */
package com.talrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrovik.bean.ChatBean;

import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

public class FindBuGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ChatBean> listdata;

    private Context context;

    public FindBuGridViewAdapter(Context c, List<ChatBean> list) {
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
        // Returns the boxed position, not the ChatBean.
        return position;
    }

    public void setListdata(List<ChatBean> listdata) {
        this.listdata = listdata;
        // Without this call the AdapterView keeps its old row count and rows.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // for each inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the layout params from item_chat, while
            // the AdapterView itself adds the row.
            convertView = inflater.inflate(R.layout.item_chat, parent, false);
            viewHolder.mName = (TextView) convertView
                    .findViewById(R.id.item_chat_name);
            viewHolder.mTalk = (TextView) convertView
                    .findViewById(R.id.item_chat_talk);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mName.setText(listdata.get(position).getName());
        viewHolder.mTalk.setText(listdata.get(position).getTalk());

        return convertView;
    }

    class ViewHolder {
        TextView mName,mTalk;
    }
}
