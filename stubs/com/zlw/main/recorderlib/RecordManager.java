/*
 * Stand-in for the audio recorder library that the web pages' record bridge calls, which no registry here
 * serves: getInstance() the recorder, init(context, showLog) set-up, changeRecordDir(dir) the folder
 * recordings go to, start(), stop().
 * It records the microphone with the platform's MediaRecorder into an AAC file in that folder.
 */
package com.zlw.main.recorderlib;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private Context context;
    private String dir = "";
    private MediaRecorder recorder;
    private File current;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean showLog) {
        this.context = context.getApplicationContext();
    }

    public void changeRecordDir(String dir) {
        this.dir = dir;
    }

    /** Starts a recording; a recording already running goes on. */
    public synchronized void start() {
        if (recorder != null) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        current = new File(folder, System.currentTimeMillis() + ".aac");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(current.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
        } catch (Exception e) {
            mediaRecorder.release();
            current = null;
        }
    }

    /** Stops the recording; its file stays in the folder. */
    public synchronized void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // a recording stopped at once holds no data
        }
        recorder.release();
        recorder = null;
    }
}
