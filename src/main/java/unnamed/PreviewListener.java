package unnamed;

/**
 * The screen that shows a camera preview (CameraFragment, PalmCameraFragment); the preview views
 * hold it and cast it back to the screen they serve.
 */
public interface PreviewListener {
}
