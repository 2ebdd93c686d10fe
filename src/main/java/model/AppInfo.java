/*
 * Holds one application's package name and display name, with Gson field names for serialization,
 * and exposes them as a list item whose title is the display name and whose subtitle is the
 * package name. Two instances are equal when their package names match, whatever their display
 * names. An icon comes either from the installed package or, for the wildcard entry, from a
 * bundled drawable.
 */
package model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import adapter.TitledItem;
import cz.fendezo.amazfittools.R;

public class AppInfo implements TitledItem {

    @SerializedName(value = "packageName")
    protected String packageName;

    @SerializedName(value = "applicationName")
    protected String applicationName;

    public AppInfo(String packageName, String applicationName) {
        this.packageName = packageName;
        this.applicationName = applicationName;
    }

    /**
     * Only packageName decides equality, so this and hashCode stay consistent; packageName must be
     * non-null when either is called.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AppInfo)) {
            return false;
        }
        final AppInfo other = (AppInfo) obj;
        return this.packageName.equals(other.packageName);
    }

    @Override
    public int hashCode() {
        return this.packageName.hashCode();
    }

    public boolean isWildcard() {
        return packageName != null && packageName.equals("application://**");
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns null when no context is given or when the lookup fails, for example because the
     * package is not installed.
     */
    public Drawable getIcon(final Context context) {
        if (context == null) {
            return null;
        }

        if (isWildcard()) {
            return ContextCompat.getDrawable(context, R.drawable.ic_apps_black_48dp);
        } else {
            // Any throwable from the package manager is swallowed and mapped to null.
            try {
                return context.getPackageManager().getApplicationIcon(packageName);
            } catch (final Throwable t) {
                return null;
            }
        }
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    public String getTitle() {
        return applicationName;
    }

    @Override
    public String getSubtitle() {
        return packageName;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
