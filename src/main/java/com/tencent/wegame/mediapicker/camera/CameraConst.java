package com.tencent.wegame.mediapicker.camera;

import com.tencent.wegame.mediapicker.constant.IntentKeys;

/**
 * Result keys of the picture-taking page (mediapicker.photo.PhotoChooseActivity): the taken
 * picture's path comes back under RESULT_IMAGE_PATH.
 */
public final class CameraConst {
    public static final String RESULT_IMAGE_PATH = IntentKeys.imgPathKey;

    private CameraConst() {
    }
}
