package iconloader;

import android.os.Process;
import android.os.UserHandle;

/**
 * One user profile of the device (the owner's or e.g. a work profile), keyed in the app lists by
 * the userId strings it suffixes.
 */
public class UserProfile {
    private final long serial;
    private final UserHandle handle;
    private final boolean isCurrentUser;

    public UserProfile(long serial, UserHandle handle) {
        this.serial = serial;
        this.handle = handle;
        this.isCurrentUser = handle.equals(Process.myUserHandle());
    }

    public UserHandle getRealHandle() {
        return handle;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    /**
     * Leaves base as it is for the current user; for another profile appends the separator and
     * the profile's serial number, so the same component gets a distinct id in each profile.
     */
    public String addUserSuffixToString(String base, char separator) {
        if (isCurrentUser) {
            return base;
        }
        return base + separator + serial;
    }
}
