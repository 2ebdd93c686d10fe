package model;

import android.net.Uri;

/**
 * Something with an image, at a content uri.
 */
public interface ImageSource {

    Uri getUri();
}
