// Stand-in for the host (pnm engine): a numeric field with a range list. Not the host itself; see README.
package pnm.config.configwindow;

/**
 * A numeric field whose limits come from a range list.
 */
public class RangeXField extends XField {

    private Integer rangeListId;

    public RangeXField(XWindow window, String name, Integer rangeListId, String defaultValue) {
        super(window, name, defaultValue);
        this.rangeListId = rangeListId;
    }

    public Integer get_range_list_id() {
        return rangeListId;
    }

    public void set_range_list_id(Integer id) {
        rangeListId = id;
    }
}
