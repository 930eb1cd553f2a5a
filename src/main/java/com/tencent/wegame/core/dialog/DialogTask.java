/*
 * A task that, when run, builds its dialog on the main thread and keeps the task alive only while
 * that dialog exists. Dismissing the dialog cancels the task, and a null dialog cancels it at
 * once.
 */
package com.tencent.wegame.core.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.tencent.wegame.core.task.AbstractTask;
import com.tencent.wegame.core.task.Priority;
import com.tencent.wegame.core.update.concurrent.MainThreadRunner;

public abstract class DialogTask extends AbstractTask {

    public DialogTask() {
    }

    public DialogTask(Priority priority) {
        setPriority(priority);
    }

    @Override
    public void run() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // run itself never calls show on the returned dialog.
                Dialog dialog = createDialog();
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cancel();
                        }
                    });
                    // Priority drops to DEFAULT once a dialog exists, whatever priority was passed
                    // to the constructor.
                    setPriority(Priority.DEFAULT);
                } else {
                    cancel();
                }
            }
        });
    }

    public abstract Dialog createDialog();
}
