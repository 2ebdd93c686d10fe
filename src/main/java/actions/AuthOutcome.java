/*
 * Defines the actions that can be attached to an event, each with a category, a name string
 * resource, an icon drawable and an optional more-info string resource. Gson reads and writes each
 * constant by the numeric string in its @SerializedName, so stored settings depend on those codes,
 * not on constant names or order. The category helpers let callers filter actions by category. The
 * TitledItem methods at the end supply a list row: the title is the localized name, the subtitle
 * is the category name, and selectability comes from runtime capability checks in isSupported.
 */
package actions;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import adapter.TitledItem;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.BandDevice;

import device.DeviceCapabilities;
import event.EventCategory;
import util.CameraLauncher;

public enum AuthOutcome implements TitledItem {

    @SerializedName("0")
    NO_ACTION(R.string.event_action_group_no_action, R.drawable.ic_block_black_48dp),

    @SerializedName("1000")
    MEDIA_CONTROL_PLAY_PAUSE(EventCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_play_pause, R.drawable.ic_play_pause_black_48dp),
    @SerializedName("1001")
    MEDIA_CONTROL_TRACK_SENSOR_CONTROL(EventCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_track_sensor_control,
            R.drawable.ic_thumbs_up_down_black_48dp,
            R.string.event_action_media_control_track_sensor_control_more_info),
    @SerializedName("1002")
    MEDIA_CONTROL_NEXT_TRACK(EventCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_next_track, R.drawable.ic_skip_next_black_48dp),
    @SerializedName("1003")
    MEDIA_CONTROL_PREVIOUS_TRACK(EventCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_previous_track,
            R.drawable.ic_skip_previous_black_48dp),
    @SerializedName("1004")
    MEDIA_CONTROL_PLAY(EventCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_play, R.drawable.ic_play_black_48dp),
    @SerializedName("1005")
    MEDIA_CONTROL_STOP(EventCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_stop, R.drawable.ic_stop_black_48dp),

    @SerializedName("2000")
    VOLUME_CONTROL_VOLUME_SENSOR_CONTROL(EventCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_sensor_control,
            R.drawable.ic_thumbs_up_down_black_48dp,
            R.string.event_action_volume_control_volume_sensor_control_more_info),
    @SerializedName("2001")
    VOLUME_CONTROL_VOLUME_UP(EventCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_up, R.drawable.ic_volume_up_black_48dp),
    @SerializedName("2002")
    VOLUME_CONTROL_VOLUME_DOWN(EventCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_down, R.drawable.ic_volume_down_black_48dp),
    @SerializedName("2003")
    VOLUME_CONTROL_VOLUME_MUTE(EventCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_mute, R.drawable.ic_volume_off_black_48dp),

    @SerializedName("3000")
    SWITCH_PROFILE(R.string.event_action_switch_profile_switch_profile, R.drawable.ic_swap_horizontal_black_48dp, R.string.event_action_switch_profile_more_info),

    @SerializedName("4000")
    PHONE_BELL(R.string.event_action_more_phone_bell, R.drawable.ic_bell_ring_black_48dp, R.string.event_action_more_phone_bell_more_info),
    @SerializedName("5000")
    PHONE_VIBRATE(R.string.event_action_more_phone_vibrate, R.drawable.ic_cellphone_settings_black_36dp),
    @SerializedName("6000")
    TEXT_TO_SPEECH(R.string.event_action_more_text_to_speech, R.drawable.ic_hearing_black_36dp),
    @SerializedName("7000")
    APPLICATION(R.string.event_action_more_application, R.drawable.ic_apps_black_48dp),
    @SerializedName("8000")
    CONTACT(R.string.event_action_more_contact, R.drawable.ic_contact_phone_black_48dp),
    @SerializedName("9000")
    TIMER_START(R.string.event_action_more_timer_start, R.drawable.ic_timer_black_48dp, R.string.event_action_more_timer_start_more_info),
    @SerializedName("10000")
    TIMER_SHOW_REMAINING(R.string.event_action_more_timer_remaining, R.drawable.ic_timer_sand_black_48dp),
    @SerializedName("11000")
    TIMER_STOP(R.string.event_action_more_timer_stop, R.drawable.ic_timer_off_black_48dp),
    @SerializedName("12000")
    SLEEP_AS_ANDROID_START_TRACKING(R.string.event_action_more_sleep_as_android_start_tracking, R.drawable.ic_sleep_black_48dp, R.string.sleep_as_android_more_info_content),
    @SerializedName("13000")
    TAKE_PHOTO(R.string.event_action_more_take_photo, R.drawable.ic_photo_camera_black_48dp),
    @SerializedName("14000")
    TAKE_A_NAP(R.string.event_action_more_take_a_nap, R.drawable.ic_restore_black_48dp, R.string.event_action_more_take_a_nap_more_info),
    @SerializedName("15000")
    SHOW_LAST_NOTIFICATION(R.string.event_action_more_show_last_notification, R.drawable.ic_sms_black_48dp),
    /**
     * 15500 sits between the 15000 and 16000 groups; Gson matches these codes as strings, so their
     * numeric order has no effect on lookup.
     */
    @SerializedName("15500")
    MARK_LAST_AS_READ(R.string.event_action_more_mark_last_as_read, R.drawable.ic_comment_remove_black_48dp),
    @SerializedName("16000")
    TOGGLE_VIBRATIONS(R.string.event_action_more_toggle_vibrations, R.drawable.ic_vibration_black_48dp, R.string.event_action_more_toggle_vibrations_more_info),
    @SerializedName("17000")
    TOGGLE_HEART_RATE(R.string.event_action_more_toggle_heart_rate, R.drawable.ic_pulse_black_48dp, R.string.event_action_more_toggle_heart_rate_more_info),
    @SerializedName("18000")
    SEND_BROADCAST(R.string.event_action_more_send_broadcast, R.drawable.ic_bullhorn_black_48dp, R.string.event_action_more_send_broadcast_more_info),
    @SerializedName("19000")
    VOICE_ASSISTANT(R.string.event_action_more_voice_assistant, R.drawable.ic_keyboard_voice_black_48dp),
    @SerializedName("20000")
    HTTP_REQUEST(R.string.event_action_more_http_request, R.drawable.ic_http_black_48dp, R.string.event_action_more_http_request_more_info),
    @SerializedName("21000")
    FLASHLIGHT(R.string.event_action_more_flashlight, R.drawable.ic_flashlight_black_48dp),
    /**
     * The lone semicolon ends the constant list and must stay before the fields and constructors.
     */
    ;

    /**
     * Constants built with the two- or three-argument constructors get EventCategory.NO_CATEGORY
     * here.
     */
    private EventCategory category;
    private int nameResId;
    private int iconResId;
    /**
     * Zero means no extra explanation; hasMoreInfo and getMoreInfoGestureResId both rely on that.
     */
    private int moreInfoResId;

    /**
     * Each shorter constructor delegates to the four-argument one, filling in NO_CATEGORY and/or a
     * more-info id of 0.
     */
    AuthOutcome(int nameResId, int iconResId) {
        this(EventCategory.NO_CATEGORY, nameResId, iconResId, 0);
    }

    AuthOutcome(int nameResId, int iconResId, int moreInfoResId) {
        this(EventCategory.NO_CATEGORY, nameResId, iconResId, moreInfoResId);
    }

    AuthOutcome(EventCategory category, int nameResId, int iconResId) {
        this(category, nameResId, iconResId, 0);
    }

    AuthOutcome(EventCategory category, int nameResId, int iconResId, int moreInfoResId) {
        this.category = category;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.moreInfoResId = moreInfoResId;
    }

    /**
     * Compares by identity, which is sufficient for enum constants. A call with no arguments
     * passes an empty array, and an explicit null array is also accepted; both give false. For
     * example, MEDIA_CONTROL_PLAY.isAnyOf(MEDIA_CONTROL_STOP, MEDIA_CONTROL_PLAY) returns true on
     * the second element.
     */
    public boolean isAnyOf(AuthOutcome... actions) {
        if (actions == null || actions.length == 0) {
            return false;
        } else {
            for (AuthOutcome action : actions) {
                if (this == action) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Because isAnyOf returns false for an empty or null array, this returns true in those cases.
     */
    public boolean isNotAnyOf(AuthOutcome... actions) {
        return !isAnyOf(actions);
    }

    public int getIconResId() {
        return iconResId;
    }

    // noActionMatches == true will ensure that NO_ACTION matches the requested category
    public boolean matchesCategory(EventCategory requestedCategory, boolean noActionMatches) {
        // A null requested category matches every action. NO_ACTION has NO_CATEGORY, so
        // NO_ACTION.matchesCategory(MEDIA_CONTROL, true) is true, while the same call with false
        // is false.
        return requestedCategory == null || requestedCategory == this.category ||
                (this == NO_ACTION && noActionMatches);
    }

    public String getName() {
        // The name is resolved through the application context on every call, so it follows the
        // current locale instead of being cached.
        return MiBandToolsApplication.getAppContext().getString(nameResId);
    }

    /**
     * Passes false, so NO_ACTION is always reported as outside a specific category such as
     * VOLUME_CONTROL. A null category still returns false, because a null category matches
     * everything.
     */
    public boolean isNotInCategory(EventCategory category) {
        return !matchesCategory(category, false);
    }

    public String getCategoryName() {
        // Uncategorized actions yield an empty string, which leaves their list subtitle blank.
        return category == null || category == EventCategory.NO_CATEGORY ? "" : category.getName();
    }

    public int getMoreInfoGestureResId() {
        // On a gesture device, four of the more-info texts are swapped for their gesture variants.
        // For example, TIMER_START returns timer_start_gesture_more_info, while TOGGLE_VIBRATIONS
        // falls through and keeps its own text. The same happens on non-gesture devices and for a
        // zero id.
        if (BandDevice.getInstance().isGestureDevice()) {
            // The switch uses the more-info resource id rather than the constant, so any action
            // sharing one of these four ids would get the same gesture text.
            switch (this.moreInfoResId) {
                case R.string.event_action_switch_profile_more_info:
                    return R.string.event_action_switch_profile_gesture_more_info;
                case R.string.event_action_more_phone_bell_more_info:
                    return R.string.event_action_more_phone_bell_gesture_more_info;
                case R.string.event_action_more_timer_start_more_info:
                    return R.string.event_action_more_timer_start_gesture_more_info;
                case R.string.event_action_more_take_a_nap_more_info:
                    return R.string.event_action_more_take_a_nap_gesture_more_info;
            }
        }

        return this.moreInfoResId;
    }

    public boolean hasMoreInfo() {
        return this.moreInfoResId != 0;
    }

    /**
     * Only five constants depend on the phone or platform; every other action is reported as
     * supported. These checks run on every call, so the result can change if, for example, a
     * camera app is installed or removed.
     */
    public boolean isSupported() {
        switch (this) {
            case PHONE_VIBRATE:
                return DeviceCapabilities.isPhoneVibrateAvailable();
            case MARK_LAST_AS_READ:
                // API level 21 is Android 5.0; below it, marking the last notification as read is
                // not offered.
                return Build.VERSION.SDK_INT >= 21;
            case VOICE_ASSISTANT:
                return DeviceCapabilities.isVoiceAssistantAvailable(MiBandToolsApplication.getAppContext());
            case TAKE_PHOTO:
                return CameraLauncher.hasCameraApp();
            case FLASHLIGHT:
                return DeviceCapabilities.isFlashlightAvailable();
        }

        return true;
    }

    @Override
    public String getTitle() {
        // The title shown in a list is the localized action name from getName.
        return getName();
    }

    @Override
    public String getSubtitle() {
        // The subtitle is the category name, which is empty for uncategorized actions.
        return getCategoryName();
    }

    @Override
    public boolean isSelectable() {
        // Unsupported actions still appear as list items but report themselves as not selectable.
        return isSupported();
    }
}
