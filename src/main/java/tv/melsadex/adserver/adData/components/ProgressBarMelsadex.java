/*
 * Holds whether the progress bar is shown; it is true by default, and the boolean constructor sets
 * it directly.
 */
package tv.melsadex.adserver.adData.components;

public class ProgressBarMelsadex {
    /**
     * True here, so a bar built through the no-arg constructor is visible.
     */
    private boolean mDisplay = true;

    public ProgressBarMelsadex(boolean pDisplay) {
        mDisplay = pDisplay;
    }


    public ProgressBarMelsadex() {
    }

    @Override
    public String toString() {
        return "ProgressBar{" +
                "mDisplay=" + mDisplay +
                '}';
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean pDisplay) {
        this.mDisplay = pDisplay;
    }
}
