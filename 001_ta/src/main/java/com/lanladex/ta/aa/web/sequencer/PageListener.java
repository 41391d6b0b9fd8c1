package com.lanladex.ta.aa.web.sequencer;

/**
 * Page implements this interface itself and registers with its own listener list.
 */
public interface PageListener {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/java/ta/aa/web/sequencer/PageListener.java_v   1.2   09 May 2001 19:35:52   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.2  $";

    /**
     * This method is called only the first time a Page is navigated to.
     *
     * @throws Exception if the Page faces a problem
     */
    void onInit() throws Exception;

    /**
     * This method is called as soon as the Page gains focus.
     *
     * @throws Exception if the Page faces a problem
     */
    boolean onArrive() throws Exception;

    /**
     * This method is called as soon as the Page loses focus.
     *
     * @throws Exception if the Page faces a problem
     */
    void onDepart() throws Exception;

    /**
     * This method is called by the GC through finalize() when the Page is being
     * cleaned up.
     *
     */
    void onDispose();

    /**
     * Called for each listener by Page.fireProcess.
     */
    void onProcess() throws Exception;


    /**
     * No-op defaults so an implementer overrides only the hooks it needs. onArrive returns false,
     * meaning no page move.
     */
    public static class Adapter
            implements PageListener {
        public void onInit() throws Exception {
        }

        public boolean onArrive() throws Exception {
            return false;
        }

        public void onDepart() throws Exception {
        }

        public void onDispose() {
        }

        public void onProcess() throws Exception {
        }
    }
}
