/*
 * Shows a dialog holding a grid of icons and reports a tapped icon to the preference change
 * listener, closing the dialog only when that listener accepts the value. The icon size is derived
 * from the screen's horizontal dpi and sets the grid's column width, spacing and padding. When
 * both a title and a message resource are set, a neutral button opens a separate info dialog.
 * Icons, padding and info resources must be set before the dialog is opened, because the grid and
 * its buttons are built then.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cz.fendezo.amazfittools.R;

import android.preference.DialogPreference;

import com.afollestad.materialdialogs.MaterialDialog;

public class IconListPreference extends DialogPreference {

    /**
     * A null array gives an empty grid, because the adapter then reports zero items.
     */
    private int[] iconIds = null;
    private int iconSize;
    private int verticalPadding;
    private int horizontalPadding;
    /**
     * Together with messageResId, this must be nonzero for the info button to appear.
     */
    private int titleResId;
    private int messageResId;
    // When set, the change listener receives the icon resource id instead of its position
    private boolean selected;

    public IconListPreference(Context context) {
        super(context);
        init();
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public IconListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        setDialogTitle("");
        // Scales 36 units by xdpi/160; for example, an xdpi of 320 gives 72 pixels.
        iconSize = Math.round(36f * (getContext().getResources().getDisplayMetrics().xdpi / 160f));
    }

    public void setHorizontalPadding(int padding) {
        try {
            // Uses the same xdpi scaling, so 8 at an xdpi of 240 becomes 12 pixels; on any
            // exception the previous value is kept.
            horizontalPadding = Math.round(padding * (getContext().getResources().getDisplayMetrics().xdpi / 160f));
        }
        catch (Throwable t) { }
    }

    public void setIconIds(int[] iconIds) {
        this.iconIds = iconIds;
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        // Buttons exist only once the dialog is shown, so the listener is attached here. Replacing
        // the button's own listener opens the info dialog without closing this one. The condition
        // matches the one under which onPrepareDialogBuilder adds the neutral button.
        if (getDialog() != null && getDialog() instanceof AlertDialog && titleResId != 0 && messageResId != 0) {
            ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(getContext())
                            .title(titleResId).content(messageResId)
                            .iconRes(R.drawable.ic_info_outline_black_48dp)
                            .limitIconToDefaultSize()
                            .positiveText(R.string.ok)
                            .show();
                }
            });
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder view) {
        super.onPrepareDialogBuilder(view);
        if (view != null && titleResId != 0 && messageResId != 0) {
            view.setNeutralButton(R.string.more_info, null);
        }

        GridView gridView = new GridView(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(layoutParams);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(iconSize);
        // Spacing grows with icon size; with 72-pixel icons the rows are 36 plus verticalPadding
        // apart and the columns 18 plus horizontalPadding apart.
        gridView.setVerticalSpacing(iconSize/2 + verticalPadding);
        gridView.setHorizontalSpacing(iconSize/4 + horizontalPadding);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Pads left and right by half an icon and the top by a quarter; there is no bottom
        // padding.
        gridView.setPadding(iconSize/2, iconSize/4, iconSize/2, 0);
        gridView.setAdapter(new IconAdapter());
        view.setView(gridView);
    }

    private class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return iconIds == null ? 0 : iconIds.length;
        }

        @Override
        public Object getItem(int i) {
            // Click handling reads the icons straight from iconIds by position, so no item object
            // is needed.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ImageView imageView;
            // Size and scale type are set only on new views; recycled views already carry them.
            if (view == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
            }
            else
                imageView = (ImageView) view;

            imageView.setImageResource(iconIds[i]);

            // The listener is replaced on every bind so that it captures the position currently
            // shown by this recycled view.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For icons {a, b, c}, tapping the third sends 2, or c when selected is set; a
                    // false return keeps the dialog open.
                    if (getOnPreferenceChangeListener() != null && getOnPreferenceChangeListener().onPreferenceChange(IconListPreference.this, selected ? iconIds[i] : i))
                        getDialog().dismiss();
                }
            });

            return imageView;
        }
    }

    @Override
    protected void onClick() {
        // Without a listener no choice could be delivered, so the dialog is not opened at all.
        if (getOnPreferenceChangeListener() == null) return;
        super.onClick();
    }

    /**
     * Passing 0 for either argument hides the info button.
     */
    public void setTitleAndMessageRes(int title, int message) {
        this.titleResId = title;
        this.messageResId = message;
    }
}
