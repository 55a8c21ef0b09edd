/*
 * Shows an alphabetical topic index in which each Topic is either a header of type 1, showing its
 * first letter, or an item of type 0, showing its full name. Holders are picked by view type in d,
 * and a binds the text, adding a click handler only for item rows that sends the Topic to the
 * OnTopicClickListener. findPositionByLetter maps a letter to the index of its header row.
 * replaceTopics passes a new list to b and then notifies the whole data set, so every visible row
 * is rebound.
 */
package com.telnonix.health.care.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.health.care.R;
import com.telnonix.health.care.model.Topic;

import java.util.List;

public class TopicIndexAdapter extends a.a.a.b_2<Topic, a.a.a.c_2> {
    OnTopicClickListener listener;

    public TopicIndexAdapter(Context context, List<Topic> data) {
        super(context, data);
    }

    // Non-letters jump to the top; otherwise the matching header row, or -1
    public int findPositionByLetter(String letter){
        // The letter must be non-empty because its first character is read; a first character that
        // is not a letter maps to index 0.
        if (!Character.isLetter(letter.charAt(0))) {
            return 0;
        } else {
            for (int index = 0; index < this.g().size(); ++index) {
                // Only type 1 entries whose name equals the letter ignoring case match, so "b"
                // finds a header named "B"; the first match wins.
                if ((this.g().get(index)).type == 1&&this.g().get(index).name.equalsIgnoreCase(letter)) {
                    return index;
                }
            }
            // -1 means no header has that letter, so callers must check for it before using the
            // result as a position.
            return -1;
        }
    }

    @Override
    protected a.a.a.c_2 d(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TopicItemHolder(a(R.layout.row_topic_item, parent));
            case 1:
                return new TopicHeaderHolder(a(R.layout.row_topic_header, parent));
        }
        // Unknown view types fall back to an item row.
        return new TopicItemHolder(a(R.layout.row_topic_item, parent));
    }

    @Override
    protected void a(a.a.a.c_2 aitem,final Topic topic) {
        TextView label = null;
        String title = "";
        // The holder's class, not topic.type, decides whether the full name or only the first
        // letter is shown.
        if (aitem instanceof TopicItemHolder) {
            TopicItemHolder holder = (TopicItemHolder) aitem;
            label = holder.nameView;
            title = topic.name;
            holder.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTopicClick(topic);
                }
            });
        } else {
            TopicHeaderHolder holder = (TopicHeaderHolder) aitem;
            label = holder.titleView;
            // Header text is the first character of the name, so "Apple" shows "A", and header
            // names must be non-empty.
            title = topic.name.substring(0, 1);
        }
        label.setText(title);
    }

    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    class TopicItemHolder extends a.a.a.c_2 {
        TextView nameView;

        public TopicItemHolder(View view) {
            super(view);
            nameView = (TextView) c(R.id.tv_item);
        }
    }

    class TopicHeaderHolder extends a.a.a.c_2 {
        TextView titleView;

        public TopicHeaderHolder(View view) {
            super(view);
            titleView = (TextView) c(R.id.tv_header);
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(Topic topic);
    }

    @Override
    protected int c(int position) {
        return d(position).type;
    }

    public void replaceTopics(List<Topic> topics) {
        b(topics);
        notifyDataSetChanged();
    }
}
