package com.peldeno.navi;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's part: AssetManager.list(path) names the entries of that folder, as a device does
 * ("cf", not "cf/config.json"). Robolectric lists whole paths below it.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class DeviceAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        if (entries == null) return null;
        Set<String> names = new LinkedHashSet<>();
        for (String entry : entries) names.add(entry.split("/")[0]);
        return names.toArray(new String[0]);
    }
}
