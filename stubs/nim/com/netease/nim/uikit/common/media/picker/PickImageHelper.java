// Stand-in for the NetEase IM UIKit's PickImageHelper: only its PickImageOption, the settings of a pick.
package com.netease.nim.uikit.common.media.picker;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class PickImageHelper {

    public static class PickImageOption {
        public int titleResId;
        public boolean crop;
        public boolean multiSelect;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
        /** Where the picked image is written: a fresh temp .jpg unless set. */
        public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }
}
