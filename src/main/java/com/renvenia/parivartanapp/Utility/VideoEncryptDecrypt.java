/*
 * Scrambles and restores a video file in place by reversing the order of its first bytes, up to
 * REVERSE_BYTE_COUNT of them, and leaves the rest untouched. encrypt and decrypt run the same
 * steps, and a reversal undoes itself, so calling encrypt twice on a file restores the original
 * bytes instead of scrambling it further.
 */
package com.renvenia.parivartanapp.Utility;

import java.io.File;
import java.io.RandomAccessFile;

public class VideoEncryptDecrypt {

    /**
     * For a 5000-byte file, bytes 0 to 1023 are reversed; a 300-byte file is reversed whole; an
     * empty file has nothing to change.
     */
    public static final int REVERSE_BYTE_COUNT = 1024;

    public static boolean encrypt(String videoFilePath) {
        // A null path returns false without touching any file, and any exception inside the try
        // also ends in false.
        if (null == videoFilePath) {
            return false;
        }

        try {
            File file = new File(videoFilePath);
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(0);

            // Limited to the file length so the buffer never goes past the end of the file; the
            // int cast cannot overflow because the value is at most 1024.
            int readBytesCount = (int) (file.length() < REVERSE_BYTE_COUNT ? file.length() : REVERSE_BYTE_COUNT);
            byte[] bytes = new byte[readBytesCount];
            randomAccessFile.read(bytes);

            // Rewinds before writing so the reversed block overwrites the same bytes it was read
            // from.
            randomAccessFile.seek(0);
            reverseBytes(bytes);
            randomAccessFile.write(bytes);

            randomAccessFile.seek(0);

            bytes = new byte[readBytesCount];
            randomAccessFile.read(bytes);

            randomAccessFile.close();
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean decrypt(String videoFilePath) {
        if (null == videoFilePath) {
            return false;
        }

        try {
            File file = new File(videoFilePath);

            int readBytesCount = (int) (file.length() < REVERSE_BYTE_COUNT ? file.length() : REVERSE_BYTE_COUNT);
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

            randomAccessFile.seek(0);
            byte[] bytes = new byte[readBytesCount];
            randomAccessFile.read(bytes);

            randomAccessFile.seek(0);
            reverseBytes(bytes);
            randomAccessFile.write(bytes);

            randomAccessFile.seek(0);
            bytes = new byte[readBytesCount];
            randomAccessFile.read(bytes);

            randomAccessFile.close();
            return true;
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * Reverse bytes in place.
     */
    private static void reverseBytes(byte[] bytes) {
        if (null == bytes) {
            return;
        }

        int i = 0;
        int j = bytes.length - 1;
        byte tmp;
        // Swaps bytes from both ends toward the middle; with an odd length the middle byte stays
        // in place, and lengths 0 or 1 skip the loop.
        while (j > i) {
            tmp = bytes[j];
            bytes[j] = bytes[i];
            bytes[i] = tmp;
            j--;
            i++;
        }
    }
}
