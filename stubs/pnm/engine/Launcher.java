// Stand-in for the host (pnm engine): its start. It loads metadata and a codeplug and takes the user's
// edits from standard input. It is not the host itself; see README.
package pnm.engine;

import css.core.util.CSSUtilities;
import css.core.util.popup.ConfirmationPopup;
import pnm.config.configwindow.ButtonXField;
import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.RangeXField;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.core.EnumFieldType;
import pnm.config.core.EnumValue;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.newgui.common.NewGuiScreen;
import pnm.util.EngineUtilities;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Builds the windows and fields that a metadata resource describes, one line per item:
 * <pre>
 * value TYPE LIST POSITION VALUE LABEL          an enum value; a type's first list is its default
 * field WINDOW NAME plain|button DEFAULT        a field ("-" is an empty default)
 * field WINDOW NAME range LIST DEFAULT
 * field WINDOW NAME enum TYPE LIST DEFAULT
 * column WINDOW GROUP NAME KIND ... DEFAULT     a column of a table, kinds as for field
 * rows WINDOW GROUP KEYCOLUMN KEY...            one row per key, its key column set to it
 * compute WINDOW FIELD CLASS                    a computation bound to the field (every row for a column)
 * validate WINDOW FIELD CLASS                   the field validator
 * mirror WINDOW FIELD SOURCEWINDOW SOURCEFIELD  a field that follows another
 * newgui WINDOW CLASS                           the window's new-GUI screen
 * readvalidator CLASS                           what runs once a codeplug is read
 * </pre>
 * A codeplug file holds "WINDOW FIELD VALUE" or, for a column, "WINDOW FIELD ROW VALUE" lines, and
 * "device true" when it was read from a device. Input lines are "set WINDOW FIELD [ROW] VALUE" (a
 * user's edit) and "show WINDOW".
 */
public class Launcher {

    private static ObjectValidatorIfc readValidator;

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: Launcher METADATA_RESOURCE [CODEPLUG_FILE]");
            System.exit(2);
        }
        loadMetadata(args[0]);
        if (args.length > 1) {
            loadCodeplug(Files.readAllLines(Paths.get(args[1])));
        }
        System.out.print(open());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        ConfirmationPopup.setInput(in);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                System.out.print(command(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /**
     * Replaces every window, field and enum value with those of the metadata resource.
     */
    public static void loadMetadata(String resource) {
        XWindow.clearAll();
        EnumValue.clearAll();
        EnumFieldType.clearAll();
        EngineUtilities.getMainApplicationWindow().getActionItems().clear();
        CSSUtilities.setReadFromDeviceFlag(false);
        Map<String, Object> bound = new HashMap<>();
        Map<String, List<String[]>> columns = new LinkedHashMap<>();
        InputStream stream = Launcher.class.getClassLoader().getResourceAsStream(resource);
        if (stream == null) {
            throw new IllegalArgumentException("no metadata resource " + resource);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] t = line.trim().split("\\s+");
                if (t[0].isEmpty() || t[0].startsWith("#")) {
                    continue;
                }
                switch (t[0]) {
                    case "value":
                        new EnumValue(Integer.parseInt(t[2]), t[1], Integer.parseInt(t[3]), t[4], t[5]);
                        EnumFieldType.register(t[1], Integer.valueOf(t[2]));
                        break;
                    case "field": {
                        XWindow window = XWindow.getOrCreate(t[1]);
                        window.addField(newField(window, t[2], Arrays.copyOfRange(t, 3, t.length)));
                        break;
                    }
                    case "column":
                        columns.computeIfAbsent(t[1] + " " + t[2], k -> new ArrayList<>()).add(Arrays.copyOfRange(t, 3, t.length));
                        break;
                    case "rows":
                        addRows(XWindow.getOrCreate(t[1]), t, columns.get(t[1] + " " + t[2]));
                        break;
                    case "compute":
                        for (XField field : fieldsNamed(t[1], t[2])) {
                            field.addComputation((ComputationIfc) bound.computeIfAbsent(t[3], Launcher::newInstance));
                        }
                        break;
                    case "validate":
                        for (XField field : fieldsNamed(t[1], t[2])) {
                            field.setValidator((FieldValidatorIfc) bound.computeIfAbsent(t[3], Launcher::newInstance));
                        }
                        break;
                    case "mirror": {
                        XWindow window = XWindow.getOrCreate(t[1]);
                        XField source = CSSUtilities.getField(t[3], t[4]);
                        XField mirror = new XField(window, t[2], source.get_default_value());
                        mirror.mirror(source);
                        window.addField(mirror);
                        break;
                    }
                    case "newgui":
                        XWindow.getOrCreate(t[1]).setNewGui((NewGuiScreen) newInstance(t[2]));
                        break;
                    case "readvalidator":
                        readValidator = (ObjectValidatorIfc) newInstance(t[1]);
                        break;
                    default:
                        throw new IllegalArgumentException("metadata: unknown line: " + line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void addRows(XWindow window, String[] t, List<String[]> columns) {
        FieldsTable table = window.addFieldsTable(t[2], t[3]);
        for (int i = 4; i < t.length; i++) {
            FieldsTable.FieldsRow row = table.addRow();
            for (String[] column : columns) {
                String[] kind = Arrays.copyOfRange(column, 1, column.length);
                if (column[0].equals(t[3])) {
                    kind[kind.length - 1] = t[i];
                }
                row.addField(newField(window, column[0], kind));
            }
        }
    }

    /**
     * @param kind the kind, its list (and type) and the default
     */
    private static XField newField(XWindow window, String name, String[] kind) {
        String defaultValue = "-".equals(kind[kind.length - 1]) ? "" : kind[kind.length - 1];
        switch (kind[0]) {
            case "plain":
                return new XField(window, name, defaultValue);
            case "button":
                return new ButtonXField(window, name, defaultValue);
            case "range":
                return new RangeXField(window, name, Integer.valueOf(kind[1]), defaultValue);
            case "enum":
                return new EnumXField(window, name, kind[1], Integer.valueOf(kind[2]), defaultValue);
            default:
                throw new IllegalArgumentException("metadata: unknown kind " + kind[0] + " of " + name);
        }
    }

    private static List<XField> fieldsNamed(String window, String name) {
        XField field = CSSUtilities.getField(window, name);
        return field != null ? List.of(field) : CSSUtilities.getFieldInTable(window, name);
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("metadata: cannot make " + className, e);
        }
    }

    /**
     * Sets the values that the codeplug holds, as read values.
     */
    public static void loadCodeplug(List<String> lines) {
        for (String line : lines) {
            if (line.trim().equals("device true")) {
                CSSUtilities.setReadFromDeviceFlag(true);
            } else if (!line.isBlank()) {
                Map.Entry<XField, String> target = target(line);
                target.getKey().loadValue(target.getValue());
            }
        }
    }

    /**
     * Runs the read validator, then tells which of the main window's action items are enabled.
     */
    public static String open() {
        readValidator.validate(new Object[0]);
        StringBuilder out = new StringBuilder();
        EngineUtilities.getMainApplicationWindow().getActionItems()
                .forEach((item, enabled) -> out.append("action item ").append(item)
                        .append(enabled ? " enabled" : " disabled").append('\n'));
        return out.toString();
    }

    /**
     * Runs one input line and gives what it prints.
     */
    public static String command(String line) {
        String[] t = line.trim().split("\\s+", 2);
        switch (t[0]) {
            case "set":
                Map.Entry<XField, String> target = target(t[1]);
                return target.getKey().edit(target.getValue()) ? ""
                        : "not edited (locked, unchanged or rejected): " + target.getKey().get_field_id() + "\n";
            case "show":
                return show(t[1]);
            case "":
                return "";
            default:
                return "commands: set WINDOW FIELD [ROW] VALUE | show WINDOW\n";
        }
    }

    /**
     * "WINDOW FIELD VALUE" or, for a column, "WINDOW FIELD ROW VALUE", with ROW the 1-based row of
     * the window's first table holding that column. The value is the rest of the line.
     */
    private static Map.Entry<XField, String> target(String spec) {
        String[] t = spec.trim().split("\\s+", 3);
        XField field = CSSUtilities.getField(t[0], t[1]);
        String value = t.length > 2 ? t[2] : "";
        if (field == null) {
            String[] rowAndValue = value.split("\\s+", 2);
            List<XField> column = CSSUtilities.getFieldInTable(t[0], t[1]);
            field = column.stream().filter(f -> f.get_row_id().toString().equals(rowAndValue[0])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no field " + spec));
            value = rowAndValue.length > 1 ? rowAndValue[1] : "";
        }
        return new AbstractMap.SimpleEntry<>(field, value);
    }

    /**
     * Each field's value, "[locked]" when it is not editable and its maximum when one is set; then
     * each table row; then what the window's new-GUI screen shows.
     */
    public static String show(String name) {
        XWindow window = XWindow.get(name.trim());
        if (window == null) {
            return "no window " + name + "\n";
        }
        StringBuilder out = new StringBuilder(window.getName()).append('\n');
        window.getFields().forEach(field -> out.append("  ").append(describe(field)).append('\n'));
        FieldsTable.FieldsRow row = null;
        for (XField field : window.getTableFields()) {
            if (field.getRow() != row) {
                row = field.getRow();
                if (out.charAt(out.length() - 1) != '\n') {
                    out.append('\n');
                }
                out.append("  ").append(field.get_table_id()).append(" row ").append(row.getRowId()).append(':');
            }
            out.append(' ').append(describe(field));
        }
        if (row != null) {
            out.append('\n');
        }
        if (window.getNewGui() != null) {
            screenLabels(window.getNewGui().getScreen(), out);
        }
        return out.toString();
    }

    private static String describe(XField field) {
        return field.get_field_name() + "=" + field.get_current_value()
                + (field.get_field_state() == 1 ? "" : "[locked]")
                + (field.get_max_value() == null ? "" : "[max " + field.get_max_value() + "]");
    }

    private static void screenLabels(Component component, StringBuilder out) {
        if (component instanceof JLabel) {
            out.append("  screen: ").append(((JLabel) component).getText()).append('\n');
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                screenLabels(child, out);
            }
        }
    }
}
