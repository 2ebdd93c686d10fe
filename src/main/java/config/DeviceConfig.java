package config;

import java.util.List;

/**
 * The band's set-up as PermissionUtils.getRequiredPermissions reads it: its active entries, phone
 * entries, pages of widgets and required flags. Nothing in the app builds one yet.
 */
public interface DeviceConfig {

    List<Entry> activeDevices();

    List<PhoneEntry> gatt();

    Pages commandQueue();

    Flags getRequiredFlags();

    interface Entry {
    }

    interface AppEntry extends Entry {
        int ENABLED = 1;

        int getStatus();

        boolean isContact(String... fields);
    }

    interface PhoneEntry {
        String getDeviceInfo();

        String getDeviceInfo2();

        String getDeviceInfo3();
    }

    interface Pages {
        List<Page> getPages();
    }

    interface Page {
        List<Widget> getItems(WidgetType type);
    }

    interface Widget {
        /** The widget's action, matched against a ButtonAction pattern. */
        String getWidgetAction();
    }

    enum WidgetType {
        BUTTON
    }

    interface ButtonAction {
        String CONTACT = "contact.*";
    }

    interface Flags {
        boolean getPermissionFlags();
    }
}
