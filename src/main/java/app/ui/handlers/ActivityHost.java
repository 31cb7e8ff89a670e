package app.ui.handlers;

/**
 * A screen that hosts the shared ShakeDetector; the detector's shake callbacks reach it through
 * ShakeDetector.host.
 */
public interface ActivityHost {
}
