// Stand-in for the NetEase IM UIKit's StorageUtil: paths under the app's external files folder (or
// its cache folder when there is none), one folder per StorageType.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

public class StorageUtil {

    /** Uses the context given to NimUIKit.init. */
    public static String getWritePath(String name, StorageType type) {
        return getWritePath(NimUIKit.getContext(), name, type);
    }

    public static String getWritePath(Context context, String name, StorageType type) {
        File dir = new File(root(context), type.folder);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /** Shows a notice when showNotice is set and the space is short. */
    public static boolean hasEnoughSpaceForWrite(Context context, StorageType type, boolean showNotice) {
        boolean enough = root(context).getUsableSpace() >= type.neededSpace;
        if (!enough && showNotice) {
            Toast.makeText(context, "存储空间不足", Toast.LENGTH_SHORT).show();
        }
        return enough;
    }

    private static File root(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getCacheDir();
    }
}
