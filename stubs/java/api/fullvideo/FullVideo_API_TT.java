/*
 * Stand-in for the maker's full-screen video wrapper (no registry serves it): its listener.
 */
package api.fullvideo;

public class FullVideo_API_TT {

    public interface TTFullVideoListener {
        void onFullScreenVideoCachedReady();

        void onError(int code, String message);

        void onObShow();

        void onVideoComplete();

        void onSkippedVideo();

        void onObClose();

        void onObVideoBarClick();
    }
}
