package app.base.common.profile;

import java.util.List;

import app.base.common.task.ListTask;
import app.base.common.task.ValueTask;

/** Makes the tasks that load user profiles and change the signed-in user's own. */
public interface UserProfileFactory {
    /** Loads the profiles of some users; the callback's argument holds the ids not found. */
    interface ProfilesTask {
        ListTask<List<UserProfile>, List<String>> loadProfiles(List<String> ids);
    }

    /** Loads the signed-in user's own profile. */
    interface SelfTask {
        ValueTask<SelfUserProfile> loadSelfProfile();
    }

    /** Changes the signed-in user's base profile. */
    interface ModifyTask {
        ValueTask<String> modifyProfile(String nick, String url, Integer gender, Integer birthdayYear, String introduce);
    }

    ProfilesTask createProfilesTask();

    SelfTask createSelfTask();

    ModifyTask createModifyTask();
}
