package com.ixlarel.mindmapping.update.update2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileSize {

    /** Whether the folder exists and holds a file. */
    public static boolean folderIsH(String path) {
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
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
