/*
 * Builds an upload file name as the MD5 hex digest of the device's ANDROID_ID joined with a
 * nanosecond clock value and a random number, so names vary per call and per device.
 */
package com.tencent.wegame.uploader.image;

import com.tencent.wegame.core.ContextHolder;


public class UploadNameGenerator {

    /**
     * Gets file name.
     *
     * @return random file name
     */
    public static String generateFileName() {

        String deviceId = android.provider.Settings.Secure.getString(ContextHolder.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        long timestamp = System.nanoTime();

        int randomNumber = (int) ((Math.random() * 9 + 1) * 1000000000);

        String uniqueValue = deviceId + timestamp + randomNumber;

        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(uniqueValue);
    }
}
