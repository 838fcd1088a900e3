package css.metadata.common.crossplatform.field;

import java.util.function.Function;

/**
 * What a computation hands back to the host: a value for the field with whether it stays
 * configurable, or the abort value, which tells the host to change nothing more.
 */
public class ComputedResponse<T> {

    public enum DependencyType {
        VALUE,
        ABORT
    }

    private final Function<T, String> decomposer;
    private T value;
    private boolean fieldConfigurable;
    private DependencyType dependencyType = DependencyType.VALUE;

    public ComputedResponse(Function<T, String> decomposer) {
        this.decomposer = decomposer;
    }

    public ComputedResponse<T> setValue(T value) {
        this.value = value;
        return this;
    }

    public ComputedResponse<T> setFieldConfigurable(boolean fieldConfigurable) {
        this.fieldConfigurable = fieldConfigurable;
        return this;
    }

    public ComputedResponse<T> setDependencyType(DependencyType dependencyType) {
        this.dependencyType = dependencyType;
        return this;
    }

    /**
     * {decomposed value, configurable} for a value response, the abort value for ABORT.
     */
    public Object[] generateSuitableValue() {
        if (dependencyType == DependencyType.ABORT) {
            return generateAbortValue();
        }
        return new Object[]{decomposer.apply(value), fieldConfigurable};
    }

    /**
     * An empty result: the host changes nothing more.
     */
    public static Object[] generateAbortValue() {
        return new Object[0];
    }
}
