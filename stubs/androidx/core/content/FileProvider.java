/*
 * Stand-in for androidx.core's FileProvider: the app calls two of its path helpers, getPathRoots
 * answering the app's own PathRoots, which the served androidx.core does not offer.
 * Roots come from the paths resource named by the provider's meta-data, as the library reads it;
 * files-path and cache-path are the tags this app uses.
 */
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.PathRoots;

public class FileProvider {
    /**
     * The roots of the provider with this authority (resourceId 0: its meta-data's paths resource).
     */
    public static PathRoots getPathRoots(Context context, String authority, int resourceId) {
        PathRoots pathRoots = new PathRoots(authority);
        int paths = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA).metaData.getInt("android.support.FILE_PROVIDER_PATHS");
        try (XmlResourceParser xml = context.getResources().getXml(paths)) {
            for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                String tag = type == XmlPullParser.START_TAG ? xml.getName() : "";
                File base = tag.equals("files-path") ? context.getFilesDir() : tag.equals("cache-path") ? context.getCacheDir() : null;
                if (base != null) {
                    pathRoots.roots.put(xml.getAttributeValue(null, "name"), new File(base, xml.getAttributeValue(null, "path")).getCanonicalFile());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return pathRoots;
    }

    /**
     * The path without its trailing slash.
     */
    public static String removeTrailingSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
