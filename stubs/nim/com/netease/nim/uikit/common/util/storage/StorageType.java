// Stand-in for the NetEase IM UIKit's StorageType: a folder under the app's storage, and the free
// space a write of that kind needs.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_TEMP("temp", 10L * 1024 * 1024),
    TYPE_VIDEO("video", 100L * 1024 * 1024);

    final String folder;
    final long neededSpace;

    StorageType(String folder, long neededSpace) {
        this.folder = folder;
        this.neededSpace = neededSpace;
    }
}
