/*
 * Backs a comment list in which each row shows the commenter's avatar, name, a formatted timestamp
 * and the comment text, and a reply button hands that row's StyleServlet_SGP to the hosting
 * CommentActivity. Rows are recycled through a Holder kept as the view tag, so getView inflates
 * only when no convertView is supplied. add appends a page of results to the same list and
 * refreshes, and cleanall starts over with an empty one.
 */
package com.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.activity.CommentActivity;
import com.bean.StyleServlet_SGP;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.ImageUtil;
import com.utils.ShowTime;
import com.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RoundImageView;

public class CommentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so until cleanall replaces it, add writes into the list the
     * caller passed in.
     */
    private List<StyleServlet_SGP> listData;

    public CommentListAdapter(Context context, List<StyleServlet_SGP> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            // Only new rows are inflated and given a Holder. A recycled row reuses the Holder from
            // its tag, so every row must have been built by this branch first.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
            holder = new Holder();
            holder.useravater = (RoundImageView) convertView.findViewById(R.id.user_avater);
            holder.username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.data = (TextView) convertView.findViewById(R.id.tv_timedata);
            holder.reply = (TextView) convertView.findViewById(R.id.tv_reply_comment);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            convertView.setTag(holder);
        }
        ImageUtil.showImg(context, holder.useravater, listData.get(position).getStrYhTX(), R.drawable.geren_touxiang, 80, 80, IMG_SHOW_TYPE.IMG_BITMAP);
        if (!StringUtil.stringIsEmpty(listData.get(position).getStrYhMC())) {
            holder.username.setText(listData.get(position).getStrYhMC());
        } else {
            // With no name, the label uses Constants.getUSERID() rather than anything read from
            // this comment.
            holder.username.setText("用户" + Constants.getUSERID());
        }
        ShowTime t = new ShowTime();
        holder.data.setText(t.getTimeForShowing(listData.get(position).getStrPinglSJ()));

        // 判断是否是回复他人评论的评论
        if (listData.get(position).getStrPinglNR().contains("@")) {
            // 判断具体回复谁

            String str = listData.get(position).getStrPinglNR();
            SpannableString comment = new SpannableString(str);
            int length = str.length();
            // 判断 回复两个字的起始位置
            int start = 0;
            int end = 0;
            boolean bSpecial = false;
            // Each '复' opens a run and the next ASCII ':' closes it, and the characters between
            // them turn light blue, so several replies in one text each get their own span. For
            // "回复Tom:hi", '复' is at index 1 and ':' at index 5, which colours indices 2 to 4,
            // "Tom". A text with '@' but no such pair is shown unstyled, and a full-width colon
            // does not close a run.
            for (int j = 0, remaining = length; remaining > 0; remaining--, j++) {
                char current = str.charAt(j);
                if ('复' == current) {
                    bSpecial = true;
                    start = j;
                }
                if (current == ':' && bSpecial) {
                    end = j;
                    comment.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lightblue)), start + 1, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    bSpecial = false;
                    start = 0;
                }
            }
            holder.content.setText(comment);
        } else {
            holder.content.setText(listData.get(position).getStrPinglNR());
        }
        // 点击回复，传递数据给评论activity
        holder.reply.setOnClickListener(new View.OnClickListener() {

            // position is captured as final, so a click sends the item at that index as it is when
            // clicked. The cast requires the adapter's context to be a CommentActivity.
            @Override
            public void onClick(View v) {
                ((CommentActivity) context).getCommentData(listData.get(position));
            }
        });
        return convertView;
    }

    class Holder {
        RoundImageView useravater;
        TextView username;
        TextView data;
        TextView content;
        TextView reply;
    }

    /**
     * 添加一组元素
     */
    public void add(List<StyleServlet_SGP> resultList) {
        // Appends after the existing rows and redraws, and an empty result leaves the rows
        // unchanged.
        listData.addAll(resultList);
        notifyDataSetChanged();
    }

    public void cleanall() {
        // Swaps in a fresh list instead of clearing, so the caller's list keeps its items.
        listData = new ArrayList<>();
        notifyDataSetChanged();
    }
}
