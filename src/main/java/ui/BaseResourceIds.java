package ui;

import util.ThemeAttrs;

/**
 * The name ResourceIdsLegacy reads util.ThemeAttrs' ids under.
 */
public class BaseResourceIds extends ThemeAttrs {
}
