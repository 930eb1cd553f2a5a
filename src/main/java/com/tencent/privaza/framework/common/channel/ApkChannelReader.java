package com.tencent.privaza.framework.common.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.Properties;

/**
 * Reads the channel values written into the package file's zip comment, as key=value lines.
 */
class ApkChannelReader {
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final int END_RECORD_SIZE = 22;

    /** The value stored under key, or null when the comment has none. */
    static String readValue(File apk, String key) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // the end record sits at most a full-size comment (65535 bytes) before the file's end
            for (long at = length - END_RECORD_SIZE; at >= 0 && at >= length - END_RECORD_SIZE - 0xFFFF; at--) {
                file.seek(at);
                if (Integer.reverseBytes(file.readInt()) != END_OF_CENTRAL_DIRECTORY) {
                    continue;
                }
                file.seek(at + END_RECORD_SIZE - 2);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                Properties values = new Properties();
                values.load(new StringReader(new String(comment, "UTF-8")));
                return values.getProperty(key);
            }
            return null;
        }
    }
}
