// Stand-in for PictureSelector's picking screen (com.luck.picture.lib): asks the system picker for
// images and/or videos, copies what was picked into files in the app's cache dir and returns them
// as LocalMedia (path, MIME type, image size, compressed copy) to the screen that asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    private static final int PICK = 1;

    private int mimeType;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mimeType = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIME_TYPE, PictureMimeType.ofAll());
        max = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, 9);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.ofImage()) {
            pick.setType("image/*");
        } else if (mimeType == PictureMimeType.ofVideo()) {
            pick.setType("video/*");
        } else {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException noPicker) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (Uri uri : uris) {
            // PictureSelector's own album grid refuses a tap past maxSelectNum; here the system
            // picker may return more, and all after the first max usable items are dropped.
            if (medias.size() >= max) {
                Toast.makeText(this, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
                break;
            }
            LocalMedia media = toLocalMedia(uri, medias.size());
            if (media != null) {
                medias.add(media);
            }
        }
        if (medias.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, medias));
        }
        finish();
    }

    /** Copies the picked content into the cache dir; null when it is not of a wanted kind or can't be read. */
    private LocalMedia toLocalMedia(Uri uri, int index) {
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(uri.getPath());
        }
        int kind = PictureMimeType.isPictureType(type);
        if (kind == -1 || (mimeType != PictureMimeType.ofAll() && kind != mimeType)) {
            return null;
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext != null ? ext : type.substring(type.indexOf('/') + 1)));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception unreadable) {
            file.delete();
            return null;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setPictureType(type);
        // PictureSelector leaves videos outside videoMinSecond..videoMaxSecond out of its album
        // list; this stub can only check the length after copying, and then deletes the file.
        if (kind == PictureMimeType.ofVideo()) {
            return videoFits(file) ? media : null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        media.setSize(bounds.outWidth, bounds.outHeight);
        int minKb = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIN_COMPRESS_KB, 100);
        // PictureSelector compresses with its bundled Luban; this stub decodes at a doubling
        // sample size until the long side fits 1920 px and saves a quality-80 JPEG: 4000 px wide
        // gives sample 4, so 1000 px.
        if (getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false) && file.length() > minKb * 1024L) {
            media.setCompressPath(compress(file, bounds));
        }
        return media;
    }

    /** A JPEG copy at most 1920 px on its long side, or null when the image can't be decoded. */
    private static String compress(File file, BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(file.getParent(), "c_" + file.getName() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (Exception unwritable) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /** Whether the video's length is within videoMinSecond..videoMaxSecond (an unknown length passes). */
    private boolean videoFits(File file) {
        int min = getIntent().getIntExtra(PictureSelectionModel.EXTRA_VIDEO_MIN, 0);
        int maxSeconds = getIntent().getIntExtra(PictureSelectionModel.EXTRA_VIDEO_MAX, 0);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration = null;
        try {
            retriever.setDataSource(file.getPath());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
        } catch (Exception unknown) {
            // length unknown
        }
        if (duration == null) {
            return true;
        }
        long seconds = Long.parseLong(duration) / 1000;
        if (seconds < min || (maxSeconds > 0 && seconds > maxSeconds)) {
            Toast.makeText(this, "视频时长需在" + min + "到" + maxSeconds + "秒之间", Toast.LENGTH_SHORT).show();
            file.delete();
            return false;
        }
        return true;
    }
}
