/*
 * Stand-in for the audio recorder library that the web pages' record bridge calls, under its short names:
 * c() the recorder, a(context, debug) set-up, a(dir) the folder recordings go to, a() start, b() stop.
 * It records the microphone with the platform's MediaRecorder into an AAC file in that folder.
 */
package f.v.a.a;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

public class a {
    private static final a INSTANCE = new a();

    private Context context;
    private String dir = "";
    private MediaRecorder recorder;
    private File current;

    public static a c() {
        return INSTANCE;
    }

    public void a(Context context, boolean debug) {
        this.context = context.getApplicationContext();
    }

    public void a(String dir) {
        this.dir = dir;
    }

    /** Starts a recording; a recording already running goes on. */
    public synchronized void a() {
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
    public synchronized void b() {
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
