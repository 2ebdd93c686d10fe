/*
 * Shows one watch face in a list row: its preview image is loaded with Picasso, and its name and
 * author fill the text views. The favorite badge appears only when protocolHelper.isVisible() is
 * true and the item is a favorite. Clicks and long clicks on the preview go to the presenter's
 * listeners, which receive the item at this holder's position.
 */
package watchface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.fendezo.amazfittools.R;

import model.WatchFace;

import adapter.AuthOutcome;
import adapter.BaseOutcomeHolder;

/*
 * Watchface listing view holder
 */
public class WatchfaceViewHolder<T extends WatchFace> extends BaseOutcomeHolder<T> {

    private ImageView previewImage;
    private TextView nameView;
    private TextView authorView;
    private ImageView favoriteBadge;

	public WatchfaceViewHolder(View view, AuthOutcome<T, ?> presenter) {
        super(view, presenter);

        previewImage = view.findViewById(R.id.watchface_image);
        // The listeners are set once here, but the item is looked up from getPosition() at event
        // time, so a recycled holder reports the row it currently shows.
        previewImage.setOnClickListener(view1 -> handleClick(presenter, view1));
        previewImage.setOnLongClickListener(view1 -> handleLongClick(presenter, view1));

        nameView = view.findViewById(R.id.watchface_name);
        authorView = view.findViewById(R.id.watchface_author);
        favoriteBadge = view.findViewById(R.id.watchface_image_favorite);
    }

    /**
     * Forwards a click on the watchface image to the presenter's item listener, if one is set.
     */
    private void handleClick(AuthOutcome<T, ?> presenter, View value) {
        if (presenter.getItemClickListener() != null) {
            presenter.getItemClickListener().accept((T) presenter.getItem(getPosition()));
        }
    }

    /**
     * Forwards a long click on the watchface image to the presenter's long click listener, if one is set.
     */
    private boolean handleLongClick(AuthOutcome<T, ?> presenter, View value) {
        if (presenter.getItemLongClickListener() != null) {
            // The listener's boolean decides whether the long click is consumed.
            return presenter.getItemLongClickListener().matches((T) presenter.getItem(getPosition()));
        }

        // With no listener, the long click is left unconsumed.
        return false;
    }

    @Override
    public void bind(T watchFace) {
        Picasso.get()
                .load(watchFace.getImageUrl())
                .into(previewImage);
        nameView.setText(watchFace.getName());
        authorView.setText(watchFace.getAuthor());

        // The badge is set on every bind, so a recycled row never keeps the previous item's badge.
        // GONE removes the badge from the layout entirely.
        favoriteBadge.setVisibility(protocolHelper.isVisible()
                && watchFace.isFavorite() ? View.VISIBLE : View.GONE);
    }
}
