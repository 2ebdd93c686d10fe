/*
 * Lists the groups that event actions are sorted into, each pairing a string resource for its
 * label with a drawable for its icon. Gson writes and reads each constant as the numeric string in
 * its SerializedName, spaced in steps of 1000 after zero.
 */
package event;

import cz.fendezo.amazfittools.R;

import com.google.gson.annotations.SerializedName;

import cz.fendezo.mibandtools.MiBandToolsApplication;

public enum EventCategory {
    @SerializedName("0") NO_CATEGORY(R.string.event_action_group_no_action,
            R.drawable.ic_block_white_24dp),
    @SerializedName("1000") MEDIA_CONTROL(R.string.event_action_group_media_control,
            R.drawable.ic_music_note_white_24dp),
    @SerializedName("2000") VOLUME_CONTROL(R.string.event_action_group_volume_control,
            R.drawable.ic_volume_up_white_24dp),
    @SerializedName("3000") SWITCH_PROFILE(R.string.event_action_group_switch_profile,
            R.drawable.ic_swap_horizontal_white_24dp),
    @SerializedName("4000") MORE(R.string.event_action_group_more,
            R.drawable.ic_more_vert_white_24dp);

    private int nameResId;
    private int iconResId;

    EventCategory(int nameResId,
            int iconResId) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }

    public String getName() {
        // The label is looked up through the application context on every call, so that context
        // must exist before any name is asked for.
        return MiBandToolsApplication.getAppContext().getString(nameResId);
    }

    public int getIconResId() {
        return iconResId;
    }
}
