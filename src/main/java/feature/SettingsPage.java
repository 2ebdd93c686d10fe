package feature;

import fragment.BasePreferenceFragment;

/**
 * A feature's own settings screen (the vibration page of its alert, settings.AlertDialogBuilder);
 * features without one return null from BaseFeature.createSettingsPage().
 */
public abstract class SettingsPage extends BasePreferenceFragment {
}
