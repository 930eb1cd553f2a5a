/*
 * Adapts the app's own profile tasks to the base library's profile query and modifier, and reports
 * each outcome through the base class's notifySuccess or notifyError. A query loads the signed-in
 * user's profile and copies its fields into the library's UserProfile. A modifier submits its
 * edited fields and, on success, reports a profile built from those same fields rather than from a
 * fresh load.
 */
package com.tencent.wegame.core;

import app.base.common.error.ErrorInfo;
import app.base.common.profile.SelfUserProfile;
import app.base.common.task.ValueCallback;
import foundation.base.common.profile.ProfileFactory;
import foundation.base.common.profile.ProfileModifier;
import foundation.base.common.profile.ProfileQuery;
import foundation.base.common.profile.UserProfile;

/**
 * The signed-in user's own profile for the base library's query and modifier, read and changed
 * through WGUserProfileFactory's tasks (gender 0 male, 1 female).
 */
public class WGProfileFactory implements ProfileFactory {
    private final WGUserProfileFactory userProfileFactory = new WGUserProfileFactory();

    /**
     * Never returns null: with no signed-in user id, the id is the empty string.
     */
    private static String selfId() {
        String userId = CoreContext.getWGAuthManager().getUserId();
        return userId == null ? "" : userId;
    }

    @Override
    public ProfileQuery createQuery() {
        return new ProfileQuery() {
            @Override
            public void query(boolean force) {
                userProfileFactory.createSelfTask().loadSelfProfile().setListener(new ValueCallback<SelfUserProfile>() {
                    @Override
                    public void onResult(SelfUserProfile value) {
                        // The two UserProfile types differ, so the fields are copied one by one;
                        // gender keeps its number.
                        app.base.common.profile.UserProfile p = value.getProfile();
                        notifySuccess(new UserProfile(p.getId(), p.getNick(), p.getHeadUrl(), p.getSign(), p.getGender()));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        notifyError(error);
                    }
                });
            }
        };
    }

    @Override
    public ProfileModifier createModifier() {
        return new ProfileModifier() {
            @Override
            public void submit() {
                // Turns the modifier's flag into the task's gender code: male true gives 0, false
                // gives 1. The same code goes into the profile reported on success.
                final int gender = male ? 0 : 1;
                userProfileFactory.createModifyTask().modifyProfile(nick, headUrl, gender, null, introduce).setListener(new ValueCallback<String>() {
                    @Override
                    public void onResult(String value) {
                        // The reply value is not read. The reported profile repeats what was
                        // submitted, with the introduction in the sign slot and the current user's
                        // id.
                        notifySuccess(new UserProfile(selfId(), nick, headUrl, introduce, gender));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        notifyError(error, error.getMessage());
                    }
                });
            }
        };
    }
}
