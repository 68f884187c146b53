package com.quaberen.utils;

import android.net.Uri;

/**
 * Picture addresses derived from other links.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The thumbnail of a YouTube video, from any of its link forms (watch?v=, youtu.be/, embed/);
     * null for a link that is no YouTube video.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        String videoId = YouTube.getVideoId(videoUrl);
        return videoId == null ? null : YouTube.getThumbnailUrl(videoId);
    }

    public static final class YouTube {

        private YouTube() {
        }

        public static String getThumbnailUrl(String videoId) {
            return "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
        }

        static String getVideoId(String videoUrl) {
            if (videoUrl == null) return null;
            Uri uri = Uri.parse(videoUrl);
            String host = uri.getHost();
            if (host == null) return null;
            if (host.endsWith("youtu.be")) return uri.getLastPathSegment();
            if (!host.contains("youtube.com")) return null;
            String id = uri.getQueryParameter("v");
            if (id != null) return id;
            if (uri.getPathSegments().size() >= 2 && "embed".equals(uri.getPathSegments().get(0))) {
                return uri.getPathSegments().get(1);
            }
            return null;
        }
    }
}
