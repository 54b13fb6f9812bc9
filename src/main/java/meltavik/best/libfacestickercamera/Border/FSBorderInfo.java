/*
 * Holds the layout id and segment count for a chosen border shape. setBorderType maps each
 * BorderType to a fixed pair, and getLayoutId exposes the layout id.
 */
package meltavik.best.libfacestickercamera.Border;

public class FSBorderInfo {
    /**
     * Zero until setBorderType runs with a listed type, and in the range 1 to 12 afterwards.
     */
    int layoutId;
    /**
     * Number of segments in the chosen layout, which is 1, 2, 3, 4 or 6 for the listed types.
     */
    int segmentCount;

    /**
     * Twelve square shapes followed by twelve rectangle shapes in the same order. Each rectangle
     * maps to the same layout id and segment count as the square at the same position.
     */
    public enum BorderType {
        ONE_SINGLE_SQUARE,
        TWO_HORIZONTAL_SQUARE,
        TWO_VERTICAL_SQUARE,
        THREE_HORIZONTAL_SQUARE,
        THREE_VERTICAL_SQUARE,
        THREE_LEFT_SQUARE,
        THREE_TOP_SQUARE,
        FOUR_SQUARE,
        SIX_VERTICAL_SQUARE,
        FOUR_RIGHTTOP_SMALL_SQUARE,
        THREE_LEFTTBOTTOM_SMALL_SQUARE,
        TWO_BOTTOM_SMALL_SQUARE,
        ONE_SINGLE_RECTANGLE,
        TWO_HORIZONTAL_RECTANGLE,
        TWO_VERTICAL_RECTANGLE,
        THREE_HORIZONTAL_RECTANGLE,
        THREE_VERTICAL_RECTANGLE,
        THREE_LEFT_RECTANGLE,
        THREE_TOP_RECTANGLE,
        FOUR_RECTANGLE,
        SIX_VERTICAL_RECTANGLE,
        FOUR_RIGHTTOP_SMALL_RECTANGLE,
        THREE_LEFTTBOTTOM_SMALL_RECTANGLE,
        TWO_BOTTOM_SMALL_RECTANGLE
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Sets both fields from type alone. For example, THREE_LEFT_RECTANGLE and THREE_LEFT_SQUARE
     * both give layout id 6 with 3 segments. A null type throws NullPointerException at the
     * switch, and the default branch leaves the fields as they were.
     */
    public void setBorderType(int frameWidth, int height, BorderType type) {
        switch (type) {
            // Layout ids follow the enum order within each group, running from 1 for the first
            // constant to 12 for the last.
            case ONE_SINGLE_SQUARE:
                this.layoutId = 1;
                this.segmentCount = 1;
                return;
            case TWO_HORIZONTAL_SQUARE:
                this.layoutId = 2;
                this.segmentCount = 2;
                return;
            case TWO_VERTICAL_SQUARE:
                this.layoutId = 3;
                this.segmentCount = 2;
                return;
            case THREE_HORIZONTAL_SQUARE:
                this.layoutId = 4;
                this.segmentCount = 3;
                return;
            case THREE_VERTICAL_SQUARE:
                this.layoutId = 5;
                this.segmentCount = 3;
                return;
            case THREE_LEFT_SQUARE:
                this.layoutId = 6;
                this.segmentCount = 3;
                return;
            case THREE_TOP_SQUARE:
                this.layoutId = 7;
                this.segmentCount = 3;
                return;
            case FOUR_SQUARE:
                this.layoutId = 8;
                this.segmentCount = 4;
                return;
            // Layout 9 is the only one with six segments.
            case SIX_VERTICAL_SQUARE:
                this.layoutId = 9;
                this.segmentCount = 6;
                return;
            // Layouts 10 to 12 reuse segment counts of 4, 3 and 2, so a segment count alone does
            // not identify a layout.
            case FOUR_RIGHTTOP_SMALL_SQUARE:
                this.layoutId = 10;
                this.segmentCount = 4;
                return;
            case THREE_LEFTTBOTTOM_SMALL_SQUARE:
                this.layoutId = 11;
                this.segmentCount = 3;
                return;
            case TWO_BOTTOM_SMALL_SQUARE:
                this.layoutId = 12;
                this.segmentCount = 2;
                return;
            // The rectangle cases repeat the square mapping, starting again at layout id 1.
            case ONE_SINGLE_RECTANGLE:
                this.layoutId = 1;
                this.segmentCount = 1;
                return;
            case TWO_HORIZONTAL_RECTANGLE:
                this.layoutId = 2;
                this.segmentCount = 2;
                return;
            case TWO_VERTICAL_RECTANGLE:
                this.layoutId = 3;
                this.segmentCount = 2;
                return;
            case THREE_HORIZONTAL_RECTANGLE:
                this.layoutId = 4;
                this.segmentCount = 3;
                return;
            case THREE_VERTICAL_RECTANGLE:
                this.layoutId = 5;
                this.segmentCount = 3;
                return;
            case THREE_LEFT_RECTANGLE:
                this.layoutId = 6;
                this.segmentCount = 3;
                return;
            case THREE_TOP_RECTANGLE:
                this.layoutId = 7;
                this.segmentCount = 3;
                return;
            case FOUR_RECTANGLE:
                this.layoutId = 8;
                this.segmentCount = 4;
                return;
            case SIX_VERTICAL_RECTANGLE:
                this.layoutId = 9;
                this.segmentCount = 6;
                return;
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:
                this.layoutId = 10;
                this.segmentCount = 4;
                return;
            case THREE_LEFTTBOTTOM_SMALL_RECTANGLE:
                this.layoutId = 11;
                this.segmentCount = 3;
                return;
            case TWO_BOTTOM_SMALL_RECTANGLE:
                this.layoutId = 12;
                this.segmentCount = 2;
                return;
            default:
                return;
        }
    }
}
