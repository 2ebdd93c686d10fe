/*
 * Keeps the list of button profiles and the name of the active one; Gson reads and writes both
 * under the keys given in the annotations, while the resolved active profile is only cached in
 * memory. getActiveProfile rebuilds that cache from the stored name, or falls back to an unnamed
 * default profile, which it creates when missing. selectProfile switches the active profile, saves
 * AppSettings and may send a local broadcast. sortAndSelect reorders the stored list by display
 * name.
 */
package profiles;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.annotations.SerializedName;

import actions.AuthOutcome;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import settings.AppSettings;
import util.ButtonProfileUtils;
import util.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ButtonProfiles {
    @SerializedName("activeButtonProfile")
    private String activeProfileName;

    @SerializedName("buttonProfiles")
    private List<ButtonProfile> buttonProfiles;

    /**
     * Transient, so Gson skips it; after loading it is null until getActiveProfile looks it up by
     * activeProfileName.
     */
    private transient ButtonProfile activeProfile;

    public ButtonProfiles() {
        buttonProfiles = new ArrayList<>();
    }

    /**
     * Sorts the profiles and selects the active one again when its name is among them.
     */
    public void sortAndSelect() {
        // getActiveProfile may itself add an unnamed profile, which leaves activeProfileName
        // empty, so the method returns here.
        if (getActiveProfile() == null || StringHelper.isEmpty(activeProfileName)) {
            return;
        }

        if (buttonProfiles == null || buttonProfiles.size() < 2) {
            return;
        }

        if (!ButtonProfileUtils.contains(this.buttonProfiles, p -> isActiveNameMatch(p))) {
            return;
        }

        // getSortedProfiles() sorts the list in place; the active profile stays selected.
        getSortedProfiles();
        // selectProfile finds the profile again by name and also saves AppSettings, so the new
        // list order is persisted.
        selectProfile(activeProfileName);
    }

    public String getProfileDisplayName(String input) {
        ButtonProfile inputProfile = findProfile(input);

        if (inputProfile != null) {
            return inputProfile.getDisplayName();
        }

        // return empty string when no profile has this name
        return "";
    }

    /**
     * Returns the first profile whose name equals the argument, or null for a null or empty name.
     */
    public ButtonProfile findProfile(String name) {
        if (buttonProfiles != null && !StringHelper.isEmpty(name)) {
            return ButtonProfileUtils.find(buttonProfiles, p -> isSameNameAsString(name, p));
        }

        return null;
    }

    /**
     * The name may be null; getActiveProfile uses that for the default profile. Duplicate names
     * are not checked, and only the id is unique.
     */
    public ButtonProfile createProfile(String name) {
        ButtonProfile newProfile = new ButtonProfile();
        newProfile.setId(UUID.randomUUID().toString());
        newProfile.setName(name);

        activeProfile = newProfile;
        activeProfileName = newProfile.getName();
        buttonProfiles.add(newProfile);

        return newProfile;
    }

    /**
     * Never returns null: each branch either returns a found profile or falls through to
     * createProfile. For example, after loading with activeProfileName "Work" and no cached
     * profile, the second lookup finds "Work".
     */
    public ButtonProfile getActiveProfile() {
        // active profile was initialized, fill activeProfileName if empty
        if (this.activeProfile != null) {
            if (StringHelper.isEmpty(activeProfileName)) {
                this.activeProfileName = this.activeProfile.getName();
            }
            // active profile was initialized but activeProfileName changed
            else if (!this.activeProfileName.equals(this.activeProfile.getName())) {
                this.activeProfile = ButtonProfileUtils.find(this.buttonProfiles, p -> isActiveName(p));
            }
            // active profile is filled and ok
            if (this.activeProfile != null) {
                return this.activeProfile;
            }
        }
        // active profile is not initialized but activeProfileName is filled
        if (StringHelper.isNotEmpty(this.activeProfileName)) {
            this.activeProfile = ButtonProfileUtils.find(this.buttonProfiles, p -> isActiveNameOf(p));
            // active profile found
            if (this.activeProfile != null) {
                return this.activeProfile;
            }
        }
        // active profile is not initialized and activeProfileName is empty: the unnamed default
        // profile, when it was kept
        if (StringHelper.isEmpty(this.activeProfileName)) {
            // Uses == null to match the unnamed profile that createProfile(null) adds.
            this.activeProfile = ButtonProfileUtils.find(this.buttonProfiles, p -> p.getName() == null);
            if (this.activeProfile != null) {
                return this.activeProfile;
            }
        }
        // no default profile yet, or the name was not found
        return createProfile(null);
    }

    public void removeAssignment(AuthOutcome action, int position) {
        // While the button runs no actions, the removal is ignored without notice.
        if (AppSettings.getInstance().isButtonEnabled()) {
            getActiveProfile().removeAssignment(action, position);
        }
    }

    /**
     * Sorts the stored list in place rather than a copy, so later serialization keeps this order.
     */
    public List<ButtonProfile> getSortedProfiles() {
        if (this.buttonProfiles == null)
        {
            return buttonProfiles;
        }

        Collections.sort(this.buttonProfiles, (a, b) -> compareByName(a, b));
        return this.buttonProfiles;
    }

    public boolean selectProfile(String name) {
        if (StringHelper.isEmpty(name)) {
            return false;
        }

        ButtonProfile ButtonProfile = ButtonProfileUtils.find(this.buttonProfiles, p -> isSameName(name, p));

        if (ButtonProfile != null) {
            boolean differentIndex = false;

            if (this.activeProfile != null) {
                int previous = this.activeProfile.getIndex();
                int next = ButtonProfile.getIndex();
                // Indices 3 and 120 differ by 117, which is at least 100, so a broadcast is sent;
                // 3 and 50 differ by 47, so none is sent. With no earlier active profile, no
                // broadcast is sent.
                differentIndex = Math.abs(previous - next) >= 100;
            }

            this.activeProfile = ButtonProfile;
            this.activeProfileName = ButtonProfile.getName();

            if (differentIndex && MiBandToolsApplication.getAppContext() != null) {
                LocalBroadcastManager.getInstance(MiBandToolsApplication.getAppContext()).sendBroadcast(
                        new Intent("register").putExtra("event", true).putExtra("consumer", true));
            }

            // Saves settings on every successful switch, even when no broadcast was sent.
            AppSettings.getInstance().save();
            return true;
        }

        return false;
    }

    private static boolean isSameName(String name, ButtonProfile p) {
        return name.equals(p.getName());
    }

    private static boolean isSameNameAsString(String value, ButtonProfile p) {
        return value.equals(p.getName());
    }

    /**
     * String.compareTo compares UTF-16 code units, so it is case-sensitive: "Zoo" sorts before
     * "apple".
     */
    private static int compareByName(ButtonProfile a, ButtonProfile b) {
        String left = a.getDisplayName();
        String right = b.getDisplayName();
        return left.compareTo(right);
    }

    /**
     * Each caller has already checked that activeProfileName is not empty. A profile with a null
     * name therefore just fails to match.
     */
    private boolean isActiveNameMatch(ButtonProfile p) {
        return this.activeProfileName.equals(p.getName());
    }

    private boolean isActiveName(ButtonProfile p) {
        return this.activeProfileName.equals(p.getName());
    }

    private boolean isActiveNameOf(ButtonProfile p) {
        return this.activeProfileName.equals(p.getName());
    }
}
