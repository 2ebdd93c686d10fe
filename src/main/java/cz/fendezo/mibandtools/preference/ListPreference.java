/*
 * Extends the platform list preference with an optional info button and a hook on dialog close.
 * When setInfoDialogRes stores two nonzero resource ids, onPrepareDialogBuilder adds a neutral
 * button, and showDialog later attaches a listener to it that opens a separate info dialog from
 * those ids. Entries come either from plain strings, which double as values, or from a list mapped
 * through two providers. When the dialog closes, the result is passed to the change callback if
 * one is held.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;

import java.util.List;

/**
 * Adds an optional "more info" button whose info dialog takes its title and message resources from
 * setInfoDialogRes, plus a callback notified when the dialog closes.
 */
public class ListPreference extends android.preference.ListPreference {

    /**
     * Zero means unset; the info button appears only when both ids are nonzero.
     */
    private int infoTitleRes;
    private int infoMessageRes;

    public ListPreference(Context context) {
        super(context);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public CharSequence getTitle() {
        return super.getTitle();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // The superclass has already handled the result by this point, so the callback runs after
        // any positive choice is applied.
        if (dialogClosedCallback != null) {
            dialogClosedCallback.onChanged(positiveResult);
        }
    }

    @Override
    protected void showDialog(Bundle savedInstanceState) {
        super.showDialog(savedInstanceState);
        // getButton needs a created dialog, which is why the listener is attached after
        // super.showDialog rather than through the builder.
        if (getDialog() != null && getDialog() instanceof AlertDialog) {
            // the neutral button added in onPrepareDialogBuilder has no listener;
            // setting one here keeps a click from dismissing the dialog
            if (infoTitleRes != 0 && infoMessageRes != 0) {
                ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new MaterialDialog.Builder(getContext())
                                        .title(infoTitleRes)
                                        .content(infoMessageRes)
                                        .iconRes(R.drawable.ic_info_outline_black_48dp)
                                        .positiveText(R.string.ok)
                                        .show();
                            }
                        });
            }
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Both ids must be set before the dialog is built; if they are set later, the button first
        // appears the next time the dialog opens.
        if (infoTitleRes != 0 && infoMessageRes != 0) {
            builder.setNeutralButton(R.string.more_info, null);
        }
        // Replaces any dialog title the superclass set with the preference's own title.
        builder.setTitle(getTitle());
    }

    /**
     * Builds parallel arrays, so the label and value at each index come from the same item; a
     * three-item list gives three entries and three values in list order. A null or empty list, or
     * a null provider, leaves the current entries unchanged.
     */
    public <T> void setItems(List<T> list, LabelProvider<T> labelProvider, LabelProvider<T> valueProvider) {
        if (list != null && !list.isEmpty() && labelProvider != null && valueProvider != null) {
            CharSequence[] labels = new CharSequence[list.size()];
            CharSequence[] values = new CharSequence[list.size()];
            int index = 0;
            for (T item : list) {
                labels[index] = labelProvider.get(item);
                values[index] = valueProvider.get(item);
                index++;
            }
            // Calls super.setEntries because this class's setEntries would copy the labels over
            // the values.
            super.setEntries(labels);
            setEntryValues(values);
        }
    }

    private ChangeCallback dialogClosedCallback;

    /**
     * The string resource ids for the info dialog's title and message.
     */
    public void setInfoDialogRes(int titleRes, int messageRes) {
        this.infoTitleRes = titleRes;
        this.infoMessageRes = messageRes;
    }

    /**
     * Each entry is also its own stored value, so the persisted string equals the shown label.
     */
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        setEntryValues(entries);
    }

    public interface LabelProvider<T> {
        CharSequence get(T item);
    }

    public interface ChangeCallback {
        void onChanged(boolean positiveResult);
    }
}
