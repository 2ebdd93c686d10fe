package actions;

import android.os.Build;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;

import device.DeviceCapabilities;
import device.CameraSupport;

import common.FeatureFlags;
import common.StringResources;

public enum AuthOutcome {

    /**
     * Each constant keeps its code in this annotation rather than deriving it from declaration
     * order. Codes need not be contiguous; for example, 15500 sits between 15000 and 16000.
     */
    @ActionAnnotations.ActionCode("0")
    NO_ACTION(R.string.event_action_group_no_action, R.drawable.ic_block_black_48dp),

    @ActionAnnotations.ActionCode("1000")
    MEDIA_CONTROL_PLAY_PAUSE(ActionCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_play_pause, R.drawable.ic_play_pause_black_48dp),
    @ActionAnnotations.ActionCode("1001")
    MEDIA_CONTROL_TRACK_SENSOR_CONTROL(ActionCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_track_sensor_control,
            R.drawable.ic_thumbs_up_down_black_48dp,
            R.string.event_action_media_control_track_sensor_control_more_info),
    @ActionAnnotations.ActionCode("1002")
    MEDIA_CONTROL_NEXT_TRACK(ActionCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_next_track, R.drawable.ic_skip_next_black_48dp),
    @ActionAnnotations.ActionCode("1003")
    MEDIA_CONTROL_PREVIOUS_TRACK(ActionCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_previous_track,
            R.drawable.ic_skip_previous_black_48dp),
    @ActionAnnotations.ActionCode("1004")
    MEDIA_CONTROL_PLAY(ActionCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_play, R.drawable.ic_play_black_48dp),
    @ActionAnnotations.ActionCode("1005")
    MEDIA_CONTROL_STOP(ActionCategory.MEDIA_CONTROL,
            R.string.event_action_media_control_stop, R.drawable.ic_stop_black_48dp),

    @ActionAnnotations.ActionCode("2000")
    VOLUME_CONTROL_VOLUME_SENSOR_CONTROL(ActionCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_sensor_control,
            R.drawable.ic_thumbs_up_down_black_48dp,
            R.string.event_action_volume_control_volume_sensor_control_more_info),
    @ActionAnnotations.ActionCode("2001")
    VOLUME_CONTROL_VOLUME_UP(ActionCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_up, R.drawable.ic_volume_up_black_48dp),
    @ActionAnnotations.ActionCode("2002")
    VOLUME_CONTROL_VOLUME_DOWN(ActionCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_down, R.drawable.ic_volume_down_black_48dp),
    @ActionAnnotations.ActionCode("2003")
    VOLUME_CONTROL_VOLUME_MUTE(ActionCategory.VOLUME_CONTROL,
            R.string.event_action_volume_control_volume_mute, R.drawable.ic_volume_off_black_48dp),

    @ActionAnnotations.ActionCode("3000")
    SWITCH_PROFILE(R.string.event_action_switch_profile_switch_profile, R.drawable.ic_swap_horizontal_black_48dp, R.string.event_action_switch_profile_more_info),

    @ActionAnnotations.ActionCode("4000")
    PHONE_BELL(R.string.event_action_more_phone_bell, R.drawable.ic_bell_ring_black_48dp, R.string.event_action_more_phone_bell_more_info),
    @ActionAnnotations.ActionCode("5000")
    PHONE_VIBRATE(R.string.event_action_more_phone_vibrate, R.drawable.ic_cellphone_settings_black_36dp),
    @ActionAnnotations.ActionCode("6000")
    TEXT_TO_SPEECH(R.string.event_action_more_text_to_speech, R.drawable.ic_hearing_black_36dp),
    @ActionAnnotations.ActionCode("7000")
    APPLICATION(R.string.event_action_more_application, R.drawable.ic_apps_black_48dp),
    @ActionAnnotations.ActionCode("8000")
    CONTACT(R.string.event_action_more_contact, R.drawable.ic_contact_phone_black_48dp),
    @ActionAnnotations.ActionCode("9000")
    TIMER_START(R.string.event_action_more_timer_start, R.drawable.ic_timer_black_48dp, R.string.event_action_more_timer_start_more_info),
    @ActionAnnotations.ActionCode("10000")
    TIMER_SHOW_REMAINING(R.string.event_action_more_timer_remaining, R.drawable.ic_timer_sand_black_48dp),
    @ActionAnnotations.ActionCode("11000")
    TIMER_STOP(R.string.event_action_more_timer_stop, R.drawable.ic_timer_off_black_48dp),
    @ActionAnnotations.ActionCode("12000")
    SLEEP_AS_ANDROID_START_TRACKING(R.string.event_action_more_sleep_as_android_start_tracking, R.drawable.ic_sleep_black_48dp, R.string.sleep_as_android_more_info_content),
    @ActionAnnotations.ActionCode("13000")
    TAKE_PHOTO(R.string.event_action_more_take_photo, R.drawable.ic_photo_camera_black_48dp),
    @ActionAnnotations.ActionCode("14000")
    TAKE_A_NAP(R.string.event_action_more_take_a_nap, R.drawable.ic_restore_black_48dp, R.string.event_action_more_take_a_nap_more_info),
    @ActionAnnotations.ActionCode("15000")
    SHOW_LAST_NOTIFICATION(R.string.event_action_more_show_last_notification, R.drawable.ic_sms_black_48dp),
    @ActionAnnotations.ActionCode("15500")
    MARK_LAST_AS_READ(R.string.event_action_more_mark_last_as_read, R.drawable.ic_comment_remove_black_48dp),
    @ActionAnnotations.ActionCode("16000")
    TOGGLE_VIBRATIONS(R.string.event_action_more_toggle_vibrations, R.drawable.ic_vibration_black_48dp, R.string.event_action_more_toggle_vibrations_more_info),
    @ActionAnnotations.ActionCode("17000")
    TOGGLE_HEART_RATE(R.string.event_action_more_toggle_heart_rate, R.drawable.ic_pulse_black_48dp, R.string.event_action_more_toggle_heart_rate_more_info),
    @ActionAnnotations.ActionCode("18000")
    SEND_BROADCAST(R.string.event_action_more_send_broadcast, R.drawable.ic_bullhorn_black_48dp, R.string.event_action_more_send_broadcast_more_info),
    @ActionAnnotations.ActionCode("19000")
    VOICE_ASSISTANT(R.string.event_action_more_voice_assistant, R.drawable.ic_keyboard_voice_black_48dp),
    @ActionAnnotations.ActionCode("20000")
    HTTP_REQUEST(R.string.event_action_more_http_request, R.drawable.ic_http_black_48dp, R.string.event_action_more_http_request_more_info),
    @ActionAnnotations.ActionCode("21000")
    FLASHLIGHT(R.string.event_action_more_flashlight, R.drawable.ic_flashlight_black_48dp),
    ;

    private ActionCategory category;
    private int nameResId;
    private int iconResId;
    private int moreInfoResId;

    /**
     * Without a category, a constant falls under NO_CATEGORY, and 0 marks it as having no
     * more-info text.
     */
    AuthOutcome(int nameResId, int iconResId) {
        this(ActionCategory.NO_CATEGORY, nameResId, iconResId, 0);
    }

    AuthOutcome(int nameResId, int iconResId, int moreInfoResId) {
        this(ActionCategory.NO_CATEGORY, nameResId, iconResId, moreInfoResId);
    }

    /**
     * When no more-info text is given, 0 is stored, and hasMoreInfo then returns false.
     */
    AuthOutcome(ActionCategory category, int nameResId, int iconResId) {
        this(category, nameResId, iconResId, 0);
    }

    AuthOutcome(ActionCategory category, int nameResId, int iconResId, int moreInfoResId) {
        this.category = category;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.moreInfoResId = moreInfoResId;
    }

    /**
     * A null or empty argument returns false rather than throwing. The identity check is enough
     * because enum constants are singletons.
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
     * A null or empty argument returns true, because isAnyOf returns false for it.
     */
    public boolean isNotAnyOf(AuthOutcome... actions) {
        return !isAnyOf(actions);
    }

    public int getIconResId() {
        return iconResId;
    }

    // noActionMatches == true will ensure that NO_ACTION matches the requested category
    public boolean matchesCategory(ActionCategory requestedCategory, boolean noActionMatches) {
        // A null category matches every constant. NO_ACTION belongs to NO_CATEGORY, so it matches
        // another category only when noActionMatches is true.
        return requestedCategory == null || requestedCategory == this.category ||
                (this == NO_ACTION && noActionMatches);
    }

    public String getName() {
        return StringResources.get(nameResId);
    }

    /**
     * Passes false, so NO_ACTION counts as outside every category except NO_CATEGORY, and nothing
     * is outside a null category.
     */
    public boolean isNotInCategory(ActionCategory category) {
        return !matchesCategory(category, false);
    }

    /**
     * Returns an empty string rather than a name when there is no real category.
     */
    public String getCategoryName() {
        return category == null || category == ActionCategory.NO_CATEGORY ? "" : category.getName();
    }

    /**
     * Only these four more-info texts have a gesture variant; any other id, including 0 for none,
     * is returned unchanged. The switch needs these R.string fields to be compile-time constants,
     * or the case labels will not compile.
     */
    public int getMoreInfoGestureResId() {
        if (FeatureFlags.getInstance().isGestureSupported()) {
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

    /**
     * A moreInfoResId of 0 means the constant has no more-info text, so 0 must never be used as a
     * real resource id here.
     */
    public boolean hasMoreInfo() {
        return this.moreInfoResId != 0;
    }

    /**
     * Constants not listed here are always reported as supported, so a new action that depends on
     * hardware or an API level must be added to this switch.
     */
    public boolean isSupported() {
        switch (this) {
            case PHONE_VIBRATE:
                return DeviceCapabilities.isPhoneVibrateAvailable();
            case MARK_LAST_AS_READ:
                // API level 21 or higher is required for this action.
                return Build.VERSION.SDK_INT >= 21;
            case VOICE_ASSISTANT:
                return DeviceCapabilities.isVoiceAssistantAvailable(MiBandToolsApplication.getAppContext());
            case TAKE_PHOTO:
                return CameraSupport.isCameraAvailable();
            case FLASHLIGHT:
                return DeviceCapabilities.isFlashlightAvailable();
        }

        return true;
    }

}
