/*
 * Builds a YouTube thumbnail address from a link or a bare id, and recognises Vimeo links and
 * pulls their numeric video id out.
 */
package tech.landato.SelectiveData.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUtils {
    private static final Pattern VIMEO_ID = Pattern.compile("vimeo\\.com/(?:.*/)?(\\d+)");

    public static String getYouTubeThumbnailUrl(String url) {
        String id = url.startsWith("http") ? Utility.getInstance().extractYTIdYoutube(url) : url;
        return "https://img.youtube.com/vi/" + id + "/0.jpg";
    }

    public static boolean isVimeoUrl(String url) {
        return url != null && url.contains("vimeo.com");
    }

    public static String getVimeoVideoId(String url) {
        Matcher matcher = VIMEO_ID.matcher(url);
        // find scans for the first match anywhere in the text, and no match gives an empty string,
        // not null.
        return matcher.find() ? matcher.group(1) : "";
    }
}
