/*
 * Stand-in for the video transcoding library's processor (input, output, size, bitrate, key-frame
 * interval, frame rate, sample rate, progress listener; process() runs it), which no registry here
 * serves. A transcoder can't be had: the
 * stand-in writes the input unchanged to the output and reports the whole progress.
 */
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        private final Context context;
        private String input;
        private String output;
        private VideoProgressListener listener;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(String input) { this.input = input; return this; }
        public Processor output(String output) { this.output = output; return this; }
        public Processor outWidth(int width) { return this; }
        public Processor outHeight(int height) { return this; }
        public Processor bitrate(int bitrate) { return this; }
        public Processor iFrameInterval(int iFrameInterval) { return this; }
        public Processor frameRate(int frameRate) { return this; }
        public Processor sampleRate(int sampleRate) { return this; }
        public Processor progressListener(VideoProgressListener listener) { this.listener = listener; return this; }

        public void process() throws IOException {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (listener != null) listener.onProgress(1f);
        }
    }
}
