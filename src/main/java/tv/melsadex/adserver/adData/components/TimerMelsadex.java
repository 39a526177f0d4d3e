package tv.melsadex.adserver.adData.components;

/**
 * Holds only a display flag. Unlike ProgressBarMelsadex, it is hidden by default.
 */
public class TimerMelsadex {
    private boolean mDisplay = false;


    public TimerMelsadex(boolean pDisplay) {
        mDisplay = pDisplay;
    }

    public TimerMelsadex() {
    }

    @Override
    public String toString() {
        return "Timer{" +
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
