/*
 * Creates a hidden folder under external storage with ffmpeg and sticker subfolders, and records
 * their absolute paths in static fields. Call createDirectories before reading ffmpegPath or
 * stickerPath, because both stay null until it runs.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Environment;

import java.io.File;

public class FilesANDDirectory {

    public static String ffmpegPath;
    public static String stickerPath;


    public static void createDirectories() {

        String basePath = Environment.getExternalStorageDirectory() + "/.lannerix.photogallery/";

        File baseName = new File(basePath);
        File ffmpeg = new File(basePath, "ffmpeg");
        File sticker = new File(basePath, "sticker");


        createDirectory(baseName);
        createDirectory(ffmpeg);
        createDirectory(sticker);

        ffmpegPath = ffmpeg.getAbsolutePath();

        stickerPath = sticker.getAbsolutePath();
    }

    private static void createDirectory(File directoryFile) {

        if (!directoryFile.exists()) {

            directoryFile.mkdirs();

            directoryFile.mkdir();
        }
    }

    /**
     * File.delete removes a directory only when it is empty, so a directory that still holds files
     * is left in place.
     */
    public static void deleteTempDirectory(File path) {
        try {
            if (path.exists()) {
                path.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
