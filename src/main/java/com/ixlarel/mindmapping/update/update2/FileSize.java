/*
 * File helpers for the upgrade: one tells whether a folder holds any regular file, the other
 * copies a folder's regular files into another folder.
 */
package com.ixlarel.mindmapping.update.update2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileSize {

    /** Whether the folder exists and holds a file. */
    public static boolean folderHasFile(String path) {
        // listFiles gives null for a missing path, a plain file or a read error, and both methods
        // treat that as an empty folder.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Copies the files of folder from into folder to, made when missing; a missing from copies nothing. */
    public static void copy(String from, String to) throws IOException {
        File[] files = new File(from).listFiles();
        if (files == null) {
            return;
        }
        File target = new File(to);
        target.mkdirs();
        for (File file : files) {
            // Subfolders are skipped, not copied, and a same-named file already in the target is
            // overwritten.
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(new File(target, file.getName()))) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of file, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
