package com.tencent.wglogin.wgaccess;

/**
 * The access channel's request queue as its callers reach it: each request goes to the access service through
 * WGAccessInstance, and its callback hears the decoded response or the error.
 */
public class WGAccess {

    public interface Callback<S> {
        void onSuccess(S rsp);

        void onFailure(WGError error);
    }

    private static final TaskQueue queue = new TaskQueue();

    public static TaskQueue taskQueue() {
        return queue;
    }

    public static class TaskQueue {
        /** Drops the requests still waiting for the access service (a logout's tickets no longer hold). */
        public void clear() {
            WGAccessInstance.getInstance().clearPendingTasks();
        }

        public <S extends ByteArraySerializer> void send(S request, final Callback<S> callback) {
            WGAccessInstance.getInstance().request(request, new WGAccessInstance.ResponseHandler<S>() {
                @Override
                public void onResult(S result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(WGError error) {
                    callback.onFailure(error);
                }
            });
        }
    }
}
