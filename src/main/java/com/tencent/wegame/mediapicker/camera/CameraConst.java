package com.tencent.wegame.mediapicker.camera;

/**
 * Result keys of the picture-taking page: the taken picture's path comes back under
 * RESULT_IMAGE_PATH, the key the photo chooser (photopicker.PhotoChooseActivity) answers with.
 */
public final class CameraConst {
    public static final String RESULT_IMAGE_PATH = "CHOOSED_IMAGE";

    private CameraConst() {
    }
}
