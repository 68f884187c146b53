/*
 * Lists stored notifications from a cursor, marks unread ones with a tinted background, and routes
 * taps to the screen each notification points at. onBindViewHolder fills the title, body,
 * formatted time and icon, then copies hash, content_id, content_json and click_action into final
 * locals that a per-row click listener captures. On a tap the listener first reports the hash to
 * INotificationClicked, then maps click_action to an activity Intent with the matching extras and
 * starts it. getLeagueSeriesId pulls series_id out of the row's JSON for league links.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ui.CommentsActivity;
import com.quaberen.ui.LeagueDetailsActivity;
import com.quaberen.ui.ManageTeamActivity;
import com.quaberen.ui.RulesActivity;
import com.quaberen.ui.SettingsActivity;
import com.quaberen.ui.UpdateAppActivity;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.ui.ViewTopicActivity;
import com.quaberen.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsAdapter extends CursorRecyclerViewAdapter {
    private final Context mContext;
    /**
     * Optional listener told which notification was tapped, by hash; it stays null until
     * setNotificationClicked is called, and a null value is skipped.
     */
    private INotificationClicked mINotificationClicked;

    public NotificationsAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {

        final ViewHolder viewHolder = (ViewHolder) passedViewHolder;
        String title = cursor.getString(cursor.getColumnIndex("title"));
        viewHolder.notificationTitle.setText(title);
        String body = cursor.getString(cursor.getColumnIndex("body"));
        viewHolder.notificationBody.setText(body);
        long time = cursor.getLong(cursor.getColumnIndex("created_at"));
        viewHolder.notificationTime.setText(Util.getFullDate(time));
        String icon = cursor.getString(cursor.getColumnIndex("icon"));
        // An empty or null icon URL and a failed load both fall back to the launcher icon.
        if (icon != null && !icon.equals("")) {
            Picasso.with(mContext).load(icon).into(viewHolder.notificationIcon, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    viewHolder.notificationIcon.setImageResource(R.mipmap.ic_launcher);
                }
            });
        } else {
            viewHolder.notificationIcon.setImageResource(R.mipmap.ic_launcher);
        }

        // A consumed value of 0 or below marks the notification unread, and any positive value
        // shows a white background. Both branches set the colour because the container view is
        // recycled.
        int consumed = cursor.getInt(cursor.getColumnIndex("consumed"));
        if (consumed <= 0) {
            viewHolder.notificationContainer.setBackgroundColor(mContext.getResources().getColor(R.color.unread_notification_color));
        } else {
            viewHolder.notificationContainer.setBackgroundColor(Color.WHITE);
        }

        // These values are copied out now because by the time the click fires the cursor will have
        // moved to other rows.
        final int hash = cursor.getInt(cursor.getColumnIndex("hash"));
        final String contentId = cursor.getString(cursor.getColumnIndex("content_id"));
        final String contentJson = cursor.getString(cursor.getColumnIndex("content_json"));
        final String clickAction = cursor.getString(cursor.getColumnIndex("click_action"));
        viewHolder.notificationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified before navigation for every click_action, including
                // actions that open nothing.
                if (mINotificationClicked != null) {
                    mINotificationClicked.onNotificationClicked(hash);
                }
                Intent resultIntent = null;
                // The four match actions all open ManageTeamActivity, with content_id passed as
                // match_id.
                if (clickAction.equals("OPEN_MANAGE_TEAM")) {
                    resultIntent = new Intent(mContext, ManageTeamActivity.class);
                    resultIntent.putExtra("match_id", contentId);
                } else if (clickAction.equals("OPEN_VIEW_TEAM")) {
                    resultIntent = new Intent(mContext, ManageTeamActivity.class);
                    resultIntent.putExtra("match_id", contentId);
                } else if (clickAction.equals("OPEN_MATCH_LEADERBOARD")) {
                    resultIntent = new Intent(mContext, ManageTeamActivity.class);
                    resultIntent.putExtra("match_id", contentId);
                } else if (clickAction.equals("OPEN_MATCH_CENTER")) {
                    resultIntent = new Intent(mContext, ManageTeamActivity.class);
                    resultIntent.putExtra("match_id", contentId);
                } else if (clickAction.equals("OPEN_LEAGUE")) {
                    // A league link needs a non-empty content_json; without it no intent is built
                    // and the tap only reaches the listener. content_id becomes league_id, and
                    // series_id is null if the JSON lacks it.
                    if (contentJson != null && !contentJson.equals("")) {
                        String seriesId = getLeagueSeriesId(contentJson);
                        String leagueId = contentId;
                        resultIntent = new Intent(mContext, LeagueDetailsActivity.class);
                        resultIntent.putExtra("series_id", seriesId);
                        resultIntent.putExtra("league_id", leagueId);
                    }
                } else if (clickAction.equals("OPEN_USER_PROFILE")) {
                    resultIntent = new Intent(mContext, UserProfileActivity.class);
                    resultIntent.putExtra("user_id", contentId);
                } else if (clickAction.equals("OPEN_TOPIC_POSTS")) {
                    resultIntent = new Intent(mContext, ViewTopicActivity.class);
                    resultIntent.putExtra("topic_id", contentId);
                } else if (clickAction.equals("OPEN_COMMENTS")) {
                    resultIntent = new Intent(mContext, CommentsActivity.class);
                    resultIntent.putExtra("post_id", contentId);
                } else if (clickAction.equals("OPEN_RULES")) {
                    resultIntent = new Intent(mContext, RulesActivity.class);
                } else if (clickAction.equals("OPEN_SETTINGS")) {
                    resultIntent = new Intent(mContext, SettingsActivity.class);
                } else if (clickAction.equals("OPEN_UPDATE_APP")) {
                    resultIntent = new Intent(mContext, UpdateAppActivity.class);
                }
                // Unrecognised actions leave resultIntent null, so no activity is started.
                if (resultIntent != null) {
                    mContext.startActivity(resultIntent);
                }
            }
        });
    }

    /**
     * Returns series_id from the JSON object as a string. It returns null when the key is absent
     * or the text is not a valid JSON object, and parse errors are printed and not rethrown.
     */
    private String getLeagueSeriesId(String contentJson) {
        String seriesId = null;
        try {
            JSONObject jsonObject = new JSONObject(contentJson);
            if (jsonObject.has("series_id")) {
                seriesId = jsonObject.getString("series_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return seriesId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void setNotificationClicked(INotificationClicked notificationClicked) {
        mINotificationClicked = notificationClicked;
    }

    public interface INotificationClicked {
        void onNotificationClicked(int hash);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView notificationTitle, notificationBody, notificationTime;
        public ImageView notificationIcon;
        public View notificationContainer;

        public ViewHolder(View view) {
            super(view);
            notificationTitle = (TextView) view.findViewById(R.id.notificationTitle);
            notificationBody = (TextView) view.findViewById(R.id.notificationBody);
            notificationTime = (TextView) view.findViewById(R.id.notificationTime);
            notificationIcon = (ImageView) view.findViewById(R.id.notificationIcon);
            notificationContainer = view.findViewById(R.id.notificationContainer);
        }
    }
}
