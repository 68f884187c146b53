/*
 * Builds and posts push notifications described by an FPNotificationModel, wrapping a Context so
 * Android services can be reached directly. Each public show method builds a PendingIntent
 * carrying an analytics bundle from FPNotificationsService.factory, fills a
 * NotificationCompat.Builder with HTML-parsed title and body, may load an icon or image
 * synchronously through Glide, and posts the result. Single notifications use the "default"
 * channel created in the constructor. showBundleNotification first sets the four channel fields
 * from the model's channel name and creates those channels; the two bundle builders read those
 * fields, so they only produce a builder after that step.
 */
package com.quaberen.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.quaberen.R;
import com.quaberen.models.FPNotificationModel;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.animation.ValidationUtils;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;

public final class NotificationHelper extends ContextWrapper {
    /**
     * These four stay null until showBundleNotification derives them from the model's channel;
     * buildActionNotification and buildBundleBuilder return null while their channel id is still
     * null.
     */
    private String channelId;
    private String channelName;
    private String bundleChannelId;
    private String bundleChannelName;

    public NotificationHelper(Context base) {
        super(base);

        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel id, so nothing needs creating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
        }
    }

    /**
     * Creates the "default" channel used by the single-notification builders, with high
     * importance, lights, badge, default sound and public lockscreen visibility. It runs on every
     * construction; the platform accepts creating a channel whose id already exists and keeps any
     * settings the user has changed.
     */
    private void createDefaultChannel() {
        String channelId = "default";
        String channelName = "General";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.createNotificationChannel(channel);
    }

    /**
     * Creates the group channel and the per-channel item channel from the fields
     * showBundleNotification sets, so it must run only after those fields are assigned.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void createBundleChannels() {
        {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(bundleChannelId, bundleChannelName, importance);
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            manager.createNotificationChannel(channel);
        }
        {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds the child notification of a bundle: a tap opens DeepLinkDispatchActivity with the
     * action URL as data and the analytics bundle as an extra. It returns null when the model has
     * no action URL or channelId is unset, and the caller then posts nothing.
     */
    private NotificationCompat.Builder buildActionNotification(FPNotificationModel notificationModel, int notificationId) {
        if (TextUtils.isEmpty(notificationModel.getActionUrl())) {
            return null;
        }
        Bundle bundle = FPNotificationsService.factory.buildAnalyticsBundle(notificationModel);
        Intent intent = new Intent(this, DeepLinkDispatchActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("fp_notification_bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (!TextUtils.isEmpty(notificationModel.getActionUrl())) {
            intent.setData(Uri.parse(notificationModel.getActionUrl()));
        }

        // notificationId doubles as the request code, so children with different ids get separate
        // PendingIntents; FLAG_UPDATE_CURRENT replaces the extras of an existing matching one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (channelId == null) {
            return null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        builder.setContentTitle(HtmlUtils.fromHtml(notificationModel.getTitle()));
        builder.setContentText(HtmlUtils.fromHtml(notificationModel.getBody()));
        builder.setSmallIcon(R.drawable.quaberen_mini_icon);
        builder.setColor(ContextCompat.getColor(this, R.color.colorAccentDark));
        builder.setAutoCancel(true);
        builder.setDeleteIntent(FPNotificationsService.factory.createPendingIntent(this, notificationId, bundle));
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        // The child joins the group keyed by bundleChannelName, the same key the summary from
        // buildBundleBuilder marks itself with, so the system stacks them together.
        builder.setGroup(bundleChannelName);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        String icon = notificationModel.getIcon();
        try {
            // submit().get() blocks the calling thread until Glide finishes; any exception is
            // caught and only leaves out the large icon.
            FutureTarget<Bitmap> target = Glide.with(this).asBitmap().load(icon).submit();
            Bitmap bitmap = target.get();
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
                Glide.with(this).clear(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * Takes the current time in milliseconds and keeps only its low 32 bits through the int cast,
     * so the id can be negative, and two calls in the same millisecond return the same value.
     */
    private int generateNotificationId() {
        return (int)new Date().getTime();
    }

    /**
     * Shared by showGeneralNotification and showHomeNotification. It posts on the "default"
     * channel and uses the caller's content intent. The delete intent gets its own time-derived
     * request code. The large icon is loaded only when the model's icon is non-null.
     */
    private NotificationCompat.Builder buildGeneralBuilder(PendingIntent pendingIntent, FPNotificationModel notificationModel, Bundle bundle) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        builder.setContentTitle(HtmlUtils.fromHtml(notificationModel.getTitle()));
        builder.setContentText(HtmlUtils.fromHtml(notificationModel.getBody()));
        builder.setSmallIcon(R.drawable.quaberen_mini_icon);
        builder.setColor(ContextCompat.getColor(this, R.color.colorAccentDark));
        builder.setAutoCancel(true);
        builder.setDeleteIntent(FPNotificationsService.factory.createPendingIntent(this, generateNotificationId(), bundle));
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new androidx.core.app.NotificationCompat.BigTextStyle());
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        String icon = notificationModel.getIcon();
        if (icon != null) {
            try {
                FutureTarget<Bitmap> target = Glide.with(this).asBitmap().load(icon).submit();
                Bitmap bitmap = target.get();
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                    Glide.with(this).clear(target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder;
    }

    /**
     * Builds the group summary shown above bundle children; a tap opens HomeActivity with no
     * extras, using bundleId as the request code. Like buildActionNotification, it returns null
     * without an action URL, so a summary exists only when a child does.
     */
    private NotificationCompat.Builder buildBundleBuilder(FPNotificationModel notificationModel, int bundleId) {
        String channelId = bundleChannelId;
        if (TextUtils.isEmpty(notificationModel.getActionUrl())) {
            return null;
        }
        if (channelId == null) {
            return null;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, bundleId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        builder.setContentTitle(HtmlUtils.fromHtml(notificationModel.getTitle()));
        builder.setContentText(HtmlUtils.fromHtml(notificationModel.getBody()));
        builder.setGroupSummary(true);
        builder.setSmallIcon(R.drawable.quaberen_mini_icon);
        builder.setGroup(bundleChannelName);
        builder.setColor(ContextCompat.getColor(this, R.color.colorAccentDark));
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);

        return builder;
    }

    /**
     * Each post gets a fresh time-derived id, so successive general, home and image notifications
     * sit side by side instead of replacing one another, unless two fall in the same millisecond.
     */
    private void postNotification(NotificationCompat.Builder builder) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        int notificationId = generateNotificationId();
        manager.notify(notificationId, builder.build());
    }

    /**
     * Works like showGeneralNotification but shows the model's image in an expanded big-picture
     * view. The expanded text uses the raw title and body strings. If the image is null or fails
     * to load, no style is set and a plain notification is posted.
     */
    public final void showNotificationWithImage(@NotNull FPNotificationModel notificationModel) {
        Bundle bundle = FPNotificationsService.factory.buildAnalyticsBundle(notificationModel);
        Intent intent = new Intent(this, DeepLinkDispatchActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fp_notification_bundle", bundle);

        if (!TextUtils.isEmpty(notificationModel.getActionUrl())) {
            intent.setData(Uri.parse(notificationModel.getActionUrl()));
        }

        // Every image notification shares this fixed request code. With FLAG_UPDATE_CURRENT, two
        // of them with the same action URL therefore share one PendingIntent holding the latest
        // bundle. showHomeNotification uses the same number but targets HomeActivity, so its
        // intent does not match this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 978947, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        builder.setContentTitle(HtmlUtils.fromHtml(notificationModel.getTitle()));
        builder.setContentText(HtmlUtils.fromHtml(notificationModel.getBody()));
        builder.setSmallIcon(R.drawable.quaberen_mini_icon);
        builder.setColor(ContextCompat.getColor(this, R.color.colorAccentDark));
        builder.setAutoCancel(true);
        builder.setDeleteIntent(FPNotificationsService.factory.createPendingIntent(this, generateNotificationId(), bundle));
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        String image = notificationModel.getImage();
        if (image != null) {
            try {
                FutureTarget<Bitmap> target = Glide.with(this).asBitmap().load(image).submit();
                Bitmap bitmap = target.get();
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(bitmap);
                    style.setBigContentTitle(notificationModel.getTitle());
                    style.setSummaryText(notificationModel.getBody());
                    builder.setStyle(style);
                    Glide.with(this).clear(target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        postNotification(builder);
    }

    // Posts the notification together with its group summary on per-channel channels.
    public final void showBundleNotification(@Nullable FPNotificationModel notificationModel, int notificationId, int bundleId) {
        // Both checks return early, so a model without a channel name posts nothing.
        if (notificationModel == null) return;
        if (notificationModel.getChannel() == null) return;
        String channel = notificationModel.getChannel();
        if (channel != null) {
            // Example: channel "sports" gives bundleChannelId "bundle_sports_id",
            // bundleChannelName "bundle_sports", channelId "sports_id" and channelName "sports";
            // these values stay set for later calls on this helper.
            bundleChannelId = "bundle_" + channel + "_id";
            bundleChannelName = "bundle_" + channel;

            channelId = channel + "_id";
            channelName = channel;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createBundleChannels();
            }
        }
        // Child and summary are posted only together: if either builder is null, nothing is shown.
        // The caller's ids are used as given, so reusing notificationId replaces that child and
        // reusing bundleId updates the same summary.
        NotificationCompat.Builder builder = buildActionNotification(notificationModel, notificationId);
        if (builder != null) {
            NotificationCompat.Builder bundleBuilder = buildBundleBuilder(notificationModel, bundleId);
            if (bundleBuilder != null) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                manager.notify(notificationId, builder.build());
                manager.notify(bundleId, bundleBuilder.build());
            }
        }
    }

    public final void showGeneralNotification(@NotNull FPNotificationModel notificationModel) {
        Bundle bundle = FPNotificationsService.factory.buildAnalyticsBundle(notificationModel);

        Intent intent = new Intent(this, DeepLinkDispatchActivity.class);
        intent.putExtra("fp_notification_bundle", bundle);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Data is attached only when ValidationUtils.hasText accepts the URL; otherwise the
        // deep-link activity receives just the bundle extra.
        if (ValidationUtils.hasText(notificationModel.getActionUrl()))
            intent.setData(Uri.parse(notificationModel.getActionUrl()));

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 978946, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = buildGeneralBuilder(pendingIntent, notificationModel, bundle);
        // These notifications carry the "general" group key, but this method posts no summary for
        // that group.
        builder.setGroup("general");
        builder.setGroupSummary(false);
        postNotification(builder);
    }

    public final void showHomeNotification(@NotNull FPNotificationModel notificationModel) {
        // Opens HomeActivity instead of a deep link and sets no action or data, so the model's
        // action URL is not used here.
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = FPNotificationsService.factory.buildAnalyticsBundle(notificationModel);
        intent.putExtra("fp_notification_bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 978947, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = buildGeneralBuilder(pendingIntent, notificationModel, bundle);
        builder.setGroupSummary(false);
        builder.setGroup("general");
        postNotification(builder);
    }
}
