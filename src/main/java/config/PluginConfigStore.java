/*
 * One process-wide instance holds the PluginSettings currently being edited, and each attach call
 * replaces whatever reference was held before.
 */
package config;

import settings.PluginSettings;

/**
 * The plug-in setting being edited.
 */
public class PluginConfigStore {
    private static final PluginConfigStore instance = new PluginConfigStore();

    private PluginSettings settings;

    public static PluginConfigStore getInstance() {
        return instance;
    }

    public void attach(PluginSettings settings) {
        this.settings = settings;
    }
}
