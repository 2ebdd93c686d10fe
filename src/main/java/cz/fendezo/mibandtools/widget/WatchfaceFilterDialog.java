/*
 * Builds a two-tab watchface filter dialog: one tab lists feature filters, the other lists
 * languages, and each tab is a multi-choice list. FilterOptions holds both lists as label/key
 * pairs. The feature list is fixed, and the language list comes from the distinct "lang" values of
 * stored watchfaces. Each tab reads its labels and initial checks through method references on
 * FilterOptions, and writes every toggle straight back into FilterOptions' selection arrays. OK
 * then calls the subclass's applySelection. showDialog embeds this fragment's view, so it must run
 * after onCreateView has produced one.
 */
package cz.fendezo.mibandtools.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.navigation.NavigationTabFragment;
import fragment.BaseNavigationTabFragment;
import fragment.NavigationTabHost;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import model.WatchFace;
import settings.AppSettings;
import util.PairUtils;

@SuppressLint("ValidFragment")
public class WatchfaceFilterDialog extends NavigationTabFragment {
    /**
     * Set only by showDialog and cleared in onDestroyView, so a dismissed view never leaves the
     * dialog behind.
     */
    private MaterialDialog filterDialog;
    private final FilterOptions options;

    /**
     * Tab order matters: the filter tab is index 0 and the language tab is index 1, which
     * clearChoices relies on when it checks selectedIndex.
     */
    public WatchfaceFilterDialog(FilterOptions options) {
        super(new FilterItem(options), new LanguageItem(options));

        this.options = options;
    }

    /**
     * No dialog is supplied through this hook; the dialog is built by showDialog around the
     * fragment's own view.
     */
    @Override
    public android.support.v7.app.AppCompatDialog onCreateDialog() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab container is painted white so the embedded lists have a solid backdrop inside
        // the dialog.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((FrameLayout)(rootView.findViewById(R.id.navigation_tab_fragment_container)))
                .setBackgroundColor(Color.WHITE);
        return rootView;
    }

    /**
     * autoDismiss(false) keeps the dialog open after a button press, so only the handlers decide
     * when it closes. This lets Clear reset the checks while the dialog stays visible.
     */
    public void showDialog() {
        final WatchfaceFilterDialog wfParent = this;
        filterDialog = new MaterialDialog.Builder(getContext())
                .customView(getView(), false)
                .cancelable(true)
                .autoDismiss(false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .neutralText(R.string.clear)
                .onPositive((dialog, action) -> wfParent.dismissDialog(dialog, action))
                .onNegative((dialog, action) -> cancelDialog(dialog, action))
                .onNeutral((dialog, action) -> wfParent.clearChoices(dialog, action))
                .cancelListener(dialog -> wfParent.onCancelClicked(dialog))
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing here keeps the dialog from holding a view whose fragment view has been
        // destroyed.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    /**
     * Closes without calling applySelection. Any toggles already made have still been written into
     * the FilterOptions arrays through the tab listeners.
     */
    private static void cancelDialog(MaterialDialog dialog,
            DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Reached when the dialog is cancelled by back press or an outside tap rather than by a
     * button.
     */
    private void onCancelClicked(DialogInterface dialog) {
        dismissDialog();
    }

    /**
     * Acts only on the visible tab, and returns early when there are no tabs or selectedIndex is
     * past the end of the array.
     */
    private void clearChoices(MaterialDialog dialog,
            DialogAction action) {
        NavigationTabHost[] tabs = this.tabs;
        if (tabs == null || tabs.length <= selectedIndex) {
            return;
        }
        if (tabs[selectedIndex] instanceof WidgetController) {
            final WidgetController fragmentWidget = (WidgetController)(tabs[selectedIndex]);
            // The listener is given an empty array first, so the stored selection for this tab
            // becomes empty before the checks are redrawn.
            fragmentWidget.choiceListener.onChoices(new Integer[0]);
            if (selectedIndex == 1) { // the language tab falls back to the default languages
                // For the language tab the rows are re-checked from the preferred languages in
                // AppSettings, because languagesToIndices falls back to them on null.
                fragmentWidget.setChoices(options.languagesToIndices(null));
            } else {
                fragmentWidget.setChoices(new Integer[0]);
            }
        }
    }

    private void dismissDialog(MaterialDialog dialog,
            DialogAction action) {
        // applySelection runs before dismissal so the subclass sees the final arrays while the
        // dialog still exists.
        options.applySelection();
        dialog.dismiss();
    }

    public static class LanguageItem extends WidgetController {
        public LanguageItem(FilterOptions options) {
            super(R.string.settings_language_title, R.drawable.ic_language_white_48dp,
                    options::getLanguageLabels, options::getSelectedLanguages, options::setSelectedLanguages);
        }
    }

    public static class FilterItem extends WidgetController {
        public FilterItem(FilterOptions options) {
            super(R.string.filter, R.drawable.ic_filter_outline_white_48dp,
                    options::getFilterLabels, options::getSelectedFilters, options::setSelectedFilters);
        }
    }

    /**
     * Shows a multi-choice list that is built with a MaterialDialog builder. Only that dialog's
     * RecyclerView is used; the dialog itself is never shown.
     */
    public static abstract class WidgetController extends BaseNavigationTabFragment {
        private OuterFragment labelSupplier;
        private SelectedSupplier selectedSupplierItem;
        /**
         * Kept so setChoices can change the checked rows later; it stays null until onCreateView
         * runs.
         */
        protected MaterialDialog dialog;
        private ChoiceListener choiceListener;

        public WidgetController(int titleId, int iconId,
                                OuterFragment labelSupplier,
                                SelectedSupplier selectedSupplierItem, ChoiceListener choiceListener) {
            super(titleId, iconId, false, false);
            this.labelSupplier = labelSupplier;
            this.selectedSupplierItem = selectedSupplierItem;
            this.choiceListener = choiceListener;
        }

        /**
         * Every toggle reports the full set of checked indices. Returning true tells
         * MaterialDialog to accept the new selection.
         */
        private boolean applyChoices(MaterialDialog dialog,
                Integer[] c, CharSequence[] s) {
            choiceListener.onChoices(c);
            return true;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout content = new LinearLayout(container.getContext());
            content.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            content.setOrientation(LinearLayout.VERTICAL);

            final WidgetController wfParent = this;

            // alwaysCallMultiChoiceCallback makes the callback fire on each tap rather than only
            // on a positive button. This keeps FilterOptions in step with the checks at all times.
            final View choices = (this.dialog = new MaterialDialog.Builder(container.getContext())
                    .items(this.labelSupplier.get())
                    .alwaysCallMultiChoiceCallback()
                    .itemsCallbackMultiChoice(this.selectedSupplierItem.get(),
                            (dialog, indices, labels) -> wfParent.applyChoices(dialog, indices, labels))
                    .build())
                    .getRecyclerView();
            // The RecyclerView still belongs to the builder's layout. A view can have only one
            // parent, so addView would throw unless it is detached first.
            if (choices.getParent() != null) {
                ((ViewGroup)choices.getParent()).removeView(choices);
            }
            content.addView(choices);

            return content;
        }

        /**
         * Does nothing before onCreateView, because the backing dialog does not exist yet.
         */
        public void setChoices(Integer[] c) {
            if (dialog != null) {
                dialog.setSelectedIndices(c);
            }
        }

        public interface OuterFragment {
            CharSequence[] get();
        }

        public interface SelectedSupplier {
            Integer[] get();
        }

        public interface ChoiceListener {
            void onChoices(Integer[] choiceIndices);
        }
    }

    /**
     * Subclasses decide how selections are loaded and persisted. This class maps between list
     * indices, display labels and the string keys.
     */
    public static abstract class FilterOptions {
        protected Integer[] selectedFilters, selectedLanguages;
        /**
         * Each pair is a display label and a key; a pair's position is the index used by the tab
         * and its selection arrays.
         */
        private List<Pair<CharSequence, String>> filters = new ArrayList<>();
        private List<Pair<CharSequence, String>> languages = new ArrayList<>();

        public FilterOptions(Context context) {
            try {
                if (context == null) {
                    // A null context falls back to the application context, so the options can be
                    // built before a screen context is available.
                    context = MiBandToolsApplication.getAppContext();
                }
                // The add order fixes the indices. For example, indices [1, 4] map to the keys
                // "analog" and "weather".
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_digital), "digital"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_analog), "analog"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_steps), "steps"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_distance), "distance"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_weather), "weather"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_temperature), "temperature"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_battery), "battery"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_heartrate), "heartrate"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_24h), "24h"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_12h), "12h"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_minimalistic), "minimalistic"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_calories), "calories"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_seconds), "seconds"));
                filters.add(new Pair<>(context.getText(R.string.watchface_filter_date), "date"));

                if (languages.isEmpty()) {
                    Realm realm = Realm.getDefaultInstance();
                    for (RealmQuery<WatchFace> query : WatchFace.queries(realm)) {
                        for (WatchFace watchface : query
                                .distinct("lang")
                                .findAll()) {
                            // A null language key is shown as the multilingual label. Other keys
                            // are shown by their locale's display name; on an English device, "de"
                            // gives "German".
                            final CharSequence name = (watchface.getLang() == null) ?
                                    context.getText(R.string.watchface_filter_language_multilingual) :
                                    (new Locale(watchface.getLang())).getDisplayLanguage();
                            languages.add(new Pair<>(name, watchface.getLang()));
                        }
                        if (AppSettings.getInstance().getLanguageSort() != 0) {
                            // The comparator puts null-keyed (multilingual) entries first and
                            // sorts the rest by display name. Sorting happens only when the
                            // language-sort setting is non-zero.
                            Collections.sort(languages, (o1, o2) -> {
                                if (o1.second == null && o2.second == null) {
                                    return 0;
                                } else if (o1.second == null) {
                                    return -1;
                                } else if (o2.second == null) {
                                    return 1;
                                } else {
                                    return o1.first.toString().compareTo(o2.first.toString());
                                }
                            });
                        }
                    }
                    realm.close();
                }
                // The selections are read after both lists are filled, so subclass getters can
                // translate stored keys into indices with the methods below.
                this.selectedFilters = getSelectedFilters();
                this.selectedLanguages = getSelectedLanguages();
            } catch (Throwable t) {}
        }

        public abstract void applySelection();

        public abstract Integer[] getSelectedFilters();

        public void setSelectedFilters(Integer[] selectedFilters) {
            this.selectedFilters = selectedFilters;
        }

        public abstract Integer[] getSelectedLanguages();

        public void setSelectedLanguages(Integer[] selectedLanguages) {
            this.selectedLanguages = selectedLanguages;
        }

        /**
         * Indices outside the list are skipped, so [0, 20, 3] gives ["digital", "distance"]. A
         * null or empty array gives an immutable empty list.
         */
        public List<String> filterKeysFromIndices(Integer[] indices) {
            if (indices == null || indices.length == 0) {
                return Collections.emptyList();
            } else {
                List<String> keys = new ArrayList<>();
                for (Integer index : indices) {
                    if (index >= 0 && filters.size() > index) {
                        keys.add(filters.get(index).second);
                    }
                }
                return keys;
            }
        }

        /**
         * Uses the same range rule as filterKeysFromIndices. The result can contain null for the
         * multilingual entry.
         */
        public List<String> languageKeysFromIndices(Integer[] indices) {
            if (indices == null || indices.length == 0) {
                return Collections.emptyList();
            } else {
                List<String> keys = new ArrayList<>();
                for (Integer index : indices) {
                    if (index >= 0 && languages.size() > index) {
                        keys.add(languages.get(index).second);
                    }
                }
                return keys;
            }
        }

        /**
         * The result always has one slot per key, in key order. Each slot holds whatever
         * PairUtils.indexOf returns for that key in the filter list.
         */
        public Integer[] keysToIndices(List<String> keys) {
            if (keys == null || keys.isEmpty()) {
                return new Integer[0];
            } else {
                Integer[] indices = new Integer[keys.size()];
                int n = 0;
                for (String key : keys) {
                    indices[n++] = PairUtils.indexOf(filters, (s, v2) -> isSameValue(key, s, v2));
                }
                return indices;
            }
        }

        /**
         * Unlike keysToIndices, an empty or null input does not give an empty array. It falls back
         * to the preferred languages from AppSettings.
         */
        public Integer[] languagesToIndices(List<String> keys) {
            if (keys == null || keys.isEmpty()) {
                // no languages given: use the preferred ones
                keys = AppSettings.getInstance().getLanguages();
            }
            Integer[] indices = new Integer[keys.size()];
            int n = 0;
            for (String key : keys) {
                indices[n++] = PairUtils.indexOf(languages, (s, v2) -> isSameValue(key, s, v2));
            }
            return indices;
        }

        /**
         * Only the key is compared, and the label is ignored. Two null keys match, which is how
         * the multilingual entry is found.
         */
        private static boolean isSameValue(String key, CharSequence s, String v2) {
            return (key == null && v2 == null) || (key != null && key.equals(v2));
        }

        /**
         * Labels keep list order, so row positions in the tab line up with the indices used
         * everywhere else.
         */
        public CharSequence[] getFilterLabels() {
            final List<CharSequence> labels = new ArrayList<>();
            for (Pair<CharSequence, String> label : filters) {
                labels.add(label.first);
            }
            return labels.toArray(new CharSequence[0]);
        }

        public CharSequence[] getLanguageLabels() {
            final List<CharSequence> labels = new ArrayList<>();
            for (Pair<CharSequence, String> label : languages) {
                labels.add(label.first);
            }
            return labels.toArray(new CharSequence[0]);
        }

    }
}
