package css.metadata.grv;

import css.core.util.CSSUtilities;
import pnm.config.configwindow.XField;
import pnm.engine.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * Opens the GRV metadata through the host stand-in as its launcher does, and reads its fields.
 */
public class Host {

    public static final String GRV_METADATA = "css/metadata/grv/grv.metadata";

    /**
     * Loads the metadata and the codeplug lines, then runs the read validator.
     * @return what the launcher prints on opening
     */
    public static String open(String... codeplug) {
        Launcher.loadMetadata(GRV_METADATA);
        Launcher.loadCodeplug(List.of(codeplug));
        return Launcher.open();
    }

    /**
     * A digital comparator with voice repeat, subsites 1 and 2 enabled with delays 20 and 50.
     */
    public static void openDigital(String... more) {
        Launcher.loadMetadata(GRV_METADATA);
        Launcher.loadCodeplug(List.of("grv_conventional convCMGen2GRVMode 2", "grv_conventional convCMGen2VoiceRepeat 1",
                "grv_configuration cmSubSiteLink 1 1", "grv_configuration cmSubSiteLink 2 1",
                "grv_configuration cmDigitalInputDelay 1 20", "grv_configuration cmDigitalInputDelay 2 50"));
        Launcher.loadCodeplug(List.of(more));
        Launcher.open();
    }

    /**
     * The user's edit "WINDOW FIELD [ROW] VALUE"; gives what the launcher prints, standard output included.
     */
    public static String set(String edit) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            return Launcher.command("set " + edit) + printed;
        } finally {
            System.setOut(out);
        }
    }

    public static XField field(String name) {
        return CSSUtilities.getField("grv_conventional", name);
    }

    public static XField cell(String name, int row) {
        return CSSUtilities.getFieldInTable("grv_configuration", name).get(row - 1);
    }

    public static String value(String name) {
        return field(name).get_current_value();
    }

    public static boolean locked(XField field) {
        return field.get_field_state() != 1;
    }

    public static boolean locked(String name) {
        return locked(field(name));
    }
}
