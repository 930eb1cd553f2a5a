package com.tencent.wegame.uploader.image;

import com.tencent.wegame.core.ContextHolder;

import f.r.h.p.h_2;

public class UploadNameGenerator {

    /**
     * Gets file name.
     *
     * @return random file name
     */
    public static String generateFileName() {

        String deviceId = h_2.b(ContextHolder.getApplicationContext());

        long timestamp = System.nanoTime();

        int randomNumber = (int) ((Math.random() * 9 + 1) * 1000000000);

        // Device id, nanoTime and a random number are joined, so names generated together still
        // differ.
        String uniqueValue = deviceId + timestamp + randomNumber;

        return com.blankj.utilcode.util.h_2.a(uniqueValue);
    }
}
