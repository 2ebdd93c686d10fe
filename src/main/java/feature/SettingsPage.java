package feature;

/**
 * A feature's own settings screen; features without one return null from
 * BaseFeature.createSettingsPage().
 */
public abstract class SettingsPage {
}
