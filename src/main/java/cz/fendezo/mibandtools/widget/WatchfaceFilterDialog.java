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

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ll11111l11l111ll1ll1l1111llll1111l11l1l1ll1lll111l1llll1111l1l1l1111l1ll11lllll1ll1l1l11l1ll11ll1ll1lllll1l1l1l1l11l1l1ll111ll11ll1l1l1lllll1ll111l1lll1ll1ll1ll1l11ll11lll111l1ll11ll1l1l111l1lll11l1l11lll111l11ll11llll11l1ll1llll11111l11ll1l111ll111ll1l1l.ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l;
import ll11111l11l111ll1ll1l1111llll1111l11l1l1ll1lll111l1llll1111l1l1l1111l1ll11lllll1ll1l1l11l1ll11ll1ll1lllll1l1l1l1l11l1l1ll111ll11ll1l1l1lllll1ll111l1lll1ll1ll1ll1l11ll11lll111l1ll11ll1l1l111l1lll11l1l11lll111l11ll11llll11l1ll1llll11111l11ll1l111ll111ll1l1l.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l;

import model.Watchface;
import settings.Preferences;
import tab.Tab;
import tab.TabFragment;
import util.PairUtils;

/**
 * Lint flags this because the constructor takes arguments, while the system re-creates fragments
 * through a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class WatchfaceFilterDialog extends NavigationTabFragment {
    /**
     * Holds the dialog built in showDialog so that onDestroyView can dismiss it.
     */
    private ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l alreadyNotified;
    private final FilterOptions options;

    /**
     * Tab order matters: the filter tab is index 0 and the language tab is index 1, which
     * clearChoices relies on.
     */
    public WatchfaceFilterDialog(FilterOptions options) {
        super(new FilterItem(options), new LanguageItem(options));

        this.options = options;
    }

    @Override
    public android.support.v7.app.ll1llll111111l1l1lll111111l111l1lll1l11l111llll111ll1l1ll11l1ll11l11l1l1llll1ll1l11ll1l11l1l111l111l1ll1l111llllll111l onCreateDialog() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((FrameLayout)(rootView.findViewById(R.id.navigation_tab_fragment_container)))
                .setBackgroundColor(Color.WHITE);
        return rootView;
    }

    /**
     * Must run after the view exists, because getView() returns null before onCreateView. The
     * dismissDialog handler applies the selection before closing, cancelDialog only closes, and
     * clearChoices resets the current tab.
     */
    public void showDialog() {
        final WatchfaceFilterDialog wfParent = this;
        alreadyNotified = new ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l.llll11111l1ll11l1l1l1l1l1ll1l1l11ll11l1111ll111l1ll1llll111ll1l11l111ll1lll11l(getContext())
                .l11lll111llll1l11ll111lll11l1l1l111l11ll11ll1l1l1111l1l111111l1l1llll1l1ll111l1l111111lll11l1l1ll1l1l1ll1llll1ll111111ll1l1111l(getView(), false)
                .ll1llll1l111l1l11l111111ll11lllll1111111l11111l11111ll1llll1lll1ll1l11l11llll1l1lllllll11ll1l11lll1llll11ll11ll1ll1l11ll11lll11(true)
                .ll1ll11ll1lllll1lll1111l1ll1l1ll1111l11l111l1ll1l1l1l111lll1ll11l1111l11l1l1111ll1l11l1l1l11l11l11l1l11l1l1l11l1lll111llll1l1ll(false)
                .ll1llll1l111l11l1l1llll11ll1l1lll111l11llll1l11ll1l1ll1lll1ll11111111lll1ll111lll111lll1l1l11ll1ll111l1ll1l1l1llll11llll11l1lll(R.string.ok)
                .lllll11lll1ll1l111llll1l1l1ll1l111l111lll1l111lll1ll1111l1l11l11l11l1llll11ll1l11lll11ll1l11111l1llll111lll11l11llll11l11l1ll11(R.string.cancel)
                .l1111llllllll1l111l1ll1l1ll1lll1l1l1l11l1l1ll1l1ll1l1111l1l1ll11l1ll111lll11ll1ll11l1l11l11111ll1lll11111111l1l1l111l1l1lllll11(R.string.clear)
                .llll1ll11ll11lll11l11ll11lllll1lll11111l1lll1111ll1lll1l1l1llllll11lll1l11l1111lll1l1l11ll1lllll1lll1ll11l111ll11lll1l111ll111l((dialog, action) -> wfParent.dismissDialog(dialog, action))
                .ll1llll111111ll11111111l1l1l1111l1111ll1l1ll1l1l1l1l111ll1llll1l111lll11l1ll1ll1lll1ll1l1ll1l1l111111llll11lll1l1l11l111l11ll1l((dialog, action) -> cancelDialog(dialog, action))
                .lllll1l1l1ll111l1ll1ll11lll1ll1ll1ll1ll1lll1l1llll1lll11ll111ll1l1l1l1lll11111ll111l111lll1l111l1111l1l11lll1ll11l1l111ll1l1l11((dialog, action) -> wfParent.clearChoices(dialog, action))
                .ll1l1llll1lll1l1lllll1ll1ll11llll1l1ll1l1l11ll1l11l1l1l1l1lll1l11l11111l111l1ll1l1ll11l1ll11l11lll1l1ll111111l1111llll1lll1l11l(dialog -> wfParent.onCancelClicked(dialog))
                .ll1ll1llll11l111l1l1ll11ll1ll11lll1ll11ll11l1llll1l11llll111l1l1l1l11lllll11l111l11llll1lll11ll111llllll1l11lll1ll1ll11l1l1l1ll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the field keeps the dialog from outliving the view and prevents a second
        // dismiss on a later destroy.
        if (alreadyNotified != null) {
            alreadyNotified.dismiss();
            alreadyNotified = null;
        }
    }

    private static void cancelDialog(ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l dialog,
            lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l action) {
        dialog.dismiss();
    }

    /**
     * Ignores its argument and calls the inherited no-argument dismissDialog, not the two-argument
     * overload below that applies the selection.
     */
    private void onCancelClicked(DialogInterface dialog) {
        dismissDialog();
    }

    private void clearChoices(ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l dialog,
            lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l action) {
        // Returns early if the tabs are not set yet or selectedIndex points past them.
        Tab[] tabs = this.tabs;
        if (tabs == null || tabs.length <= selectedIndex) {
            return;
        }
        if (tabs[selectedIndex] instanceof WidgetController) {
            final WidgetController fragmentWidget = (WidgetController)(tabs[selectedIndex]);
            // The stored selection is emptied through the listener first. After that, only the
            // checks shown by the widget are updated.
            fragmentWidget.choiceListener.onChoices(new Integer[0]);
            // Only the shown checks fall back to the preferred languages. The stored selection
            // stays the empty array set just above.
            if (selectedIndex == 1) { // the language tab falls back to the default languages
                fragmentWidget.setChoices(options.languagesToIndices(null));
            } else {
                fragmentWidget.setChoices(new Integer[0]);
            }
        }
    }

    private void dismissDialog(ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l dialog,
            lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l action) {
        // Applies the selection first, while the arrays still hold what the choice listeners last
        // stored.
        options.applySelection();
        dialog.dismiss();
    }

    /**
     * Binds this tab to the language half of FilterOptions: labels, current selection and setter.
     */
    public static class LanguageItem extends WidgetController {
        public LanguageItem(FilterOptions options) {
            super(R.string.settings_language_title, R.drawable.ic_language_white_48dp,
                    options::getLanguageLabels, options::getSelectedLanguages, options::setSelectedLanguages);
        }
    }

    /**
     * Binds this tab to the filter half of FilterOptions: labels, current selection and setter.
     */
    public static class FilterItem extends WidgetController {
        public FilterItem(FilterOptions options) {
            super(R.string.filter, R.drawable.ic_filter_outline_white_48dp,
                    options::getFilterLabels, options::getSelectedFilters, options::setSelectedFilters);
        }
    }

    /**
     * A tab whose content is a multiple-choice list. OuterFragment supplies the labels,
     * SelectedSupplier the initially checked indices, and ChoiceListener receives each change.
     */
    public static abstract class WidgetController extends TabFragment {
        private OuterFragment outerFragment;
        private SelectedSupplier selectedSupplierItem;
        protected ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l dialog;
        private ChoiceListener choiceListener;

        public WidgetController(int titleId, int iconId,
                                OuterFragment outerFragment,
                                SelectedSupplier selectedSupplierItem, ChoiceListener choiceListener) {
            super(titleId, iconId, false, false);
            this.outerFragment = outerFragment;
            this.selectedSupplierItem = selectedSupplierItem;
            this.choiceListener = choiceListener;
        }

        /**
         * Every change of checked indices goes straight to the listener. The labels are ignored.
         */
        private boolean applyChoices(ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l dialog,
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

            // Labels and the initial selection are read once, when the view is created. Later
            // changes must go through setChoices.
            final View choices = (this.dialog = new ll1l1111l1ll1ll1l1llllllllllll11l1l1ll111lll11l111ll1l11llll11llll11l11111ll1l.llll11111l1ll11l1l1l1l1l1ll1l1l11ll11l1111ll111l1ll1llll111ll1l11l111ll1lll11l(container.getContext())
                    .l11l1l1llll1l1llllll1111ll11111l11l11111llll1lll11111lll1ll11l1111l1lll11111ll1l11l1ll1l11ll11l111111llll11ll111l11l1l11l11ll1l(this.outerFragment.get())
                    .l111lllll11ll1lll11lll1l1111ll1llll1llllll111l1l111l11llll111ll1l1l11l1l11l1llllllllllll111ll1l11l11ll11l1l1l1l1l1llllllllll11l()
                    .l11l1l11111111lll1ll11llll1lllll11ll1l1l11lll11ll1llllll11111l111llll11l111llll1lllll111l1111l11l1ll1111ll11l11l1l1111l1llll11l(this.selectedSupplierItem.get(),
                            (dialog, indices, labels) -> wfParent.applyChoices(dialog, indices, labels))
                    .l11lll1l11111l11l11l1l1lll11111l1llll1lll1l1ll1ll1111l11l111ll1l11l1l1ll11ll11l1ll1l1l1ll1l111l11l1l1lllll1l1lll1l11lll11l111ll())
                    .l11lll111llll1l11ll111lll11l1l1l111l11ll11ll1l1l1111l1l111111l1l1llll1l1ll111l1l111111lll11l1l1ll1l1l1ll1llll1ll111111ll1l1111l();
            // The list view may still belong to the dialog's own layout. addView throws
            // IllegalStateException for a child that already has a parent, so it is detached
            // first.
            if (choices.getParent() != null) {
                ((ViewGroup)choices.getParent()).removeView(choices);
            }
            content.addView(choices);

            return content;
        }

        /**
         * Does nothing until onCreateView has built the dialog.
         */
        public void setChoices(Integer[] c) {
            if (dialog != null) {
                dialog.ll1lll111l1ll1ll1lllll11l1ll1l1ll1l1l1llll111111l11l1ll1l11ll1l1l1ll1ll111lllll1111111l1ll1l111111111l11l1l1111111l1l1l111l1l1l(c);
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
     * Each list holds (label, key) pairs. A position in these lists is the index the dialogs use,
     * so inserting an entry shifts every stored index after it.
     */
    public static abstract class FilterOptions {
        protected Integer[] selectedFilters, selectedLanguages;
        private List<Pair<CharSequence, String>> filters = new ArrayList<>();
        private List<Pair<CharSequence, String>> languages = new ArrayList<>();

        public FilterOptions(Context context) {
            try {
                // A null context falls back to the application context.
                if (context == null) {
                    context = MiBandToolsApplication.getAppContext();
                }
                // This order fixes the filter indices. For example, "digital" is 0, "analog" is 1
                // and "date" is 13.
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
                    for (RealmQuery<Watchface> query : Watchface.queries(realm)) {
                        for (Watchface watchface : query
                                .l1llllll11111llll11111ll1l1ll1l111llll1l111lll1l11ll1ll1llll1111ll1ll1llll1111lll11l11lllll11l1ll1lll1l1ll11lll1ll11l1ll1lllll1("lang")
                                .l1111ll1l11l1l11l11l11llllll111lll1llll1lllll111l1l11l1l1111l111l1lllll11l1111111lllll1l11ll1llllll11l1l1lll11l1l11ll111111lll1()) {
                            // A watchface with no language becomes the multilingual entry with a
                            // null key. Otherwise the display name is shown in the device's
                            // default locale, for example "de" becomes "German" on an English
                            // device.
                            final CharSequence name = (watchface.getLang() == null) ?
                                    context.getText(R.string.watchface_filter_language_multilingual) :
                                    (new Locale(watchface.getLang())).getDisplayLanguage();
                            languages.add(new Pair<>(name, watchface.getLang()));
                        }
                        // When the preference is non-zero, the null-key (multilingual) entry goes
                        // first and the rest sort by label text. For example, [French, null,
                        // English] becomes [multilingual, English, French].
                        if (Preferences.getInstance().getLanguageSort() != 0) {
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
                // Read only after both lists are built, since index lookups depend on them.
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
         * Null or empty input gives an empty list. Indices outside the list are skipped, so [0, 2,
         * 99] gives ["digital", "steps"].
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
         * Same rules as filterKeysFromIndices. The multilingual entry yields a null key.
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
         * Returns one index per key, in key order, so the result is as long as the input. For
         * example, ["analog", "steps"] gives [1, 2].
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
         * A null or empty key list is replaced by the preferred languages. A null key matches the
         * multilingual entry.
         */
        public Integer[] languagesToIndices(List<String> keys) {
            if (keys == null || keys.isEmpty()) {
                // no languages given: use the preferred ones
                keys = Preferences.getInstance().getLanguages();
            }
            Integer[] indices = new Integer[keys.size()];
            int n = 0;
            for (String key : keys) {
                indices[n++] = PairUtils.indexOf(languages, (s, v2) -> isSameValue(key, s, v2));
            }
            return indices;
        }

        /**
         * Two null keys count as equal. The label s is not compared.
         */
        private static boolean isSameValue(String key, CharSequence s, String v2) {
            return (key == null && v2 == null) || (key != null && key.equals(v2));
        }

        /**
         * Labels are returned in list order, so a position in the array equals the index used by
         * the key lookups.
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
