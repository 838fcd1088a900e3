// Stand-in for the host (pnm engine): what a new-GUI screen offers the host. Not the host itself; see README.
package pnm.newgui.common;

import pnm.config.configwindow.XWindow;

import java.awt.Component;

/**
 * A new-GUI screen of a window.
 */
public interface NewGuiScreen {

    /**
     * Called once the screens' windows hold the codeplug's values.
     */
    void handleScreensReady();

    FieldsHandler getFieldsHandler();

    /**
     * The component that shows the screen.
     */
    Component getScreen();

    /**
     * The part of a screen that the host talks to about its window's fields.
     */
    interface FieldsHandler {

        /**
         * The host hands the handler its screen's window when it attaches the screen.
         */
        void setWindow(XWindow window);

        /**
         * The host has set a field of the screen's window.
         */
        void pnmFieldValueSet(String field, String value, boolean forceSkipSet, boolean disableEditingState,
                              boolean forceNullSet, String bulk);
    }
}
