package css.metadata.common.crossplatform.field;

import java.util.function.Function;

/**
 * A pair of conversions for UnifiedField.wrap: the composer builds an E from the field's S, the
 * decomposer turns an E back into an S.
 */
public class UnifiedWrapper<E, S> {

    private final Function<S, E> composer;
    private final Function<E, S> decomposer;

    public UnifiedWrapper(Function<S, E> composer, Function<E, S> decomposer) {
        this.composer = composer;
        this.decomposer = decomposer;
    }

    public Function<S, E> composer() {
        return composer;
    }

    public Function<E, S> decomposer() {
        return decomposer;
    }
}
