/*
 * Stand-in for the video transcoding library's builder (input, output, size, bitrate, key-frame
 * interval, frame rate, sample rate, progress listener; a() runs it). A transcoder can't be had: the
 * stand-in writes the input unchanged to the output and reports the whole progress.
 */
package f.h.a;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class f_2 {
    public static a a(Context context) {
        return new a(context);
    }

    public static class a {
        private final Context context;
        private String input;
        private String output;
        private f.h.a.h.h_2 listener;

        a(Context context) {
            this.context = context;
        }

        public a a(String input) { this.input = input; return this; }
        public a b(String output) { this.output = output; return this; }
        public a f(int width) { return this; }
        public a e(int height) { return this; }
        public a b(int bitrate) { return this; }
        public a d(int iFrameInterval) { return this; }
        public a c(int frameRate) { return this; }
        public a a(int sampleRate) { return this; }
        public a a(f.h.a.h.h_2 listener) { this.listener = listener; return this; }

        public void a() throws IOException {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (listener != null) listener.a(1f);
        }
    }
}
