/*
 * Gives every activity that extends it a locale-wrapped context and a shared start-up sequence. In
 * `onCreate`, three steps run before `super.onCreate`: app initialization, theming, and a task
 * description on Android P and later. Each step is wrapped so that a thrown error is ignored and
 * creation goes on.
 */
package activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cz.fendezo.amazfittools.R;

import theme.ThemeColors;
import core.AppInitializer;

import helper.TaskDescriptionHelper;

import locale.LocaleHelper;

public abstract class AmazfitBaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapper is attached here so that every resource lookup made by the activity goes
        // through it from the start.
        super.attachBaseContext(new LocaleHelper.ContextWrapper(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any `Throwable` from initialization is swallowed, so a failure here never stops the
        // activity from being created.
        try {
            AppInitializer.get(this).install(this);
        } catch (Throwable ignored) {
        }

        try {
            ThemeColors.getCurrent(this).applyTheme(this);
        } catch (Throwable ignored) {
        }

        // The task description with app name, launcher icon and generated icon is set only on
        // Android P or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name), R.mipmap.ic_launcher,
                                       TaskDescriptionHelper.createIcon(this, AppInitializer.get(this).getIcon())));
            } catch (Throwable ignored) {
            }
        }

        // `super.onCreate` is called last, after initialization, theme and task description are in
        // place.
        super.onCreate(savedInstanceState);
    }

}
