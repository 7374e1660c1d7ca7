/*
 * Holds index constants for the CircleButton attribute array, so each constant picks out the
 * matching attribute id within CircleButton.
 */
package at.markushi.attrs;

public final class Attrs {

    public static final class CircleButtonAttrs {
        public static final int CircleButton_cb_color = 0;
        public static final int CircleButton_cb_pressedRingWidth = 1;
        // attribute resource ids for cb_color and cb_pressedRingWidth
        public static final int[] CircleButton = new int[] {
                2130837574,
                2130837575
        };
    }
}
