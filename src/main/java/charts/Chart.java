package charts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import chartdata.ChartDataSource;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import stats.TimeRange;

/**
 * A chart of the stored heart-rate readings of a period: a chart view, put into a container and
 * filled from a ChartDataSource. Made without one (as ChartConfigurationFullscreen makes it by
 * name), it charts today over its own Realm and follows its changes until destroy().
 */
public abstract class Chart implements RealmChangeListener<Realm> {

    protected final ChartDataSource source;
    protected com.github.mikephil.charting.charts.Chart<?> view;
    protected boolean autoScale;
    private Realm realm;

    protected Chart() {
        realm = Realm.getDefaultInstance();
        realm.addChangeListener(this);
        source = new ChartDataSource(realm, TimeRange.Today);
    }

    protected Chart(ChartDataSource source) {
        this.source = source;
    }

    protected abstract com.github.mikephil.charting.charts.Chart<?> createView(Context context);

    /** Reads the data into the view again. */
    protected abstract void load();

    /** The title's format, with the period's name as its argument. */
    protected abstract int getTitleFormat();

    /** Fills the container (a ViewGroup) with the chart. */
    public void attachTo(View container) {
        view = createView(container.getContext());
        ((ViewGroup) container).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        load();
    }

    /** Whether the value axis follows the values shown rather than starting at 0. */
    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
        if (view != null) {
            load();
        }
    }

    public String getTitle() {
        Context context = view.getContext();
        return context.getString(getTitleFormat(), context.getString(source.getRange().getTitle()));
    }

    @Override
    public void onChange(Realm realm) {
        if (view != null) {
            load();
        }
    }

    /** Takes the view out of its container; a Realm handed in stays with whoever opened it. */
    public void release() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    /** Lets go as release() does, and closes the chart's own Realm. */
    public void destroy() {
        release();
        if (realm != null) {
            realm.removeChangeListener(this);
            realm.close();
            realm = null;
        }
    }
}
