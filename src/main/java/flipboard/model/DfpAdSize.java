/*
 * Immutable width and height; toString joins them with an x, so width 3 and height 4 print 3x4.
 */
package flipboard.model;

import unnamed.BaseModel;

public class DfpAdSize extends BaseModel {
    public final int width;
    public final int height;

    public DfpAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
