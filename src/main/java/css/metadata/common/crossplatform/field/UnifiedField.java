/*
 * Wraps configuration-window fields (XField) as typed values of T, turning their strings into T
 * with a composer function and back with a decomposer. The static wrap factories pick an
 * implementation by the runtime type of the field, and each instance reads the base field's
 * current, commit, saved and default values once, at construction. Setters change only the
 * wrapper's own state; nothing reaches the base field or the window until push runs, or until
 * apply sends enable/disable and a value-change event. The enum and range variants also keep a
 * list id, called the values set number, which copy takes over and push writes back.
 */
package css.metadata.common.crossplatform.field;

import css.core.util.CSSUtilities;

import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import pnm.config.configwindow.ButtonXField;
import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.RangeXField;
import pnm.config.configwindow.XField;
import pnm.config.core.EnumFieldType;
import pnm.config.core.EnumValue;
import pnm.ui.PnmField;
import pnm.ui.PnmTable;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * Typed view over one XField; setters return the same instance, so calls chain, for example
 * setCurrentValue(v).setConfigurable(true).push().
 */
public abstract class UnifiedField<T> {

    /**
     * The checks run in order and the first matching type wins; a field of none of the three
     * specialised kinds gets the generic implementation, which reports no values set number.
     */
    public static <E> UnifiedField<E> wrap(XField field,
                                           Function<String, E> composer,
                                           Function<E, String> decomposer) {
        Objects.requireNonNull(field);
        Objects.requireNonNull(composer);
        Objects.requireNonNull(decomposer);
        if (field instanceof EnumXField) {
            return new EnumUnifiedFieldImpl<>((EnumXField) field, composer, decomposer);
        } else if (field instanceof ButtonXField) {
            return new ButtonUnifiedFieldImpl<>((ButtonXField) field, composer, decomposer);
        } else if (field instanceof RangeXField) {
            return new RangeUnifiedFieldImpl<>((RangeXField) field, composer, decomposer);
        } else {
            return new UnifiedFieldImpl<>(field, composer, decomposer);
        }
    }

    /**
     * The collection itself is not null-checked; each element goes through the single-field wrap,
     * so a null element fails there with NullPointerException. Output order follows the
     * collection's stream order.
     */
    public static <E> List<UnifiedField<E>> wrap(Collection<XField> fields,
                                                 Function<String, E> composer,
                                                 Function<E, String> decomposer) {
        Objects.requireNonNull(composer);
        Objects.requireNonNull(decomposer);
        return fields.stream()
                .map(field -> wrap(field, composer, decomposer))
                .collect(Collectors.toList());
    }

    public static <E> List<UnifiedField<E>> wrap(Collection<XField> fields,
                                                 UnifiedWrapper<E, String> wrapper) {
        Objects.requireNonNull(wrapper);
        return fields.stream()
                .map(field -> wrap(field, wrapper))
                .collect(Collectors.toList());
    }

    /**
     * Unpacks the wrapper's composer and decomposer and delegates, so both wrapper forms build
     * identical fields.
     */
    public static <E> UnifiedField<E> wrap(XField field, UnifiedWrapper<E, String> wrapper) {
        Objects.requireNonNull(wrapper);
        return wrap(field, wrapper.composer(), wrapper.decomposer());
    }

    public abstract T getCurrentValue();

    public abstract UnifiedField<T> setCurrentValue(T value);

    public abstract boolean isConfigurable();

    public abstract UnifiedField<T> setConfigurable(boolean value);

    public abstract T getCommitValue();

    public abstract T getSavedValue();

    public abstract T getDefaultValue();

    public abstract boolean isFieldChangedByUser();

    public abstract ComputedResponse<T> getResponse();

    public abstract String getName();

    /**
     * Takes over the origin's current value and configurable flag, and in the enum and range
     * variants its values set number; the base field is untouched until push.
     */
    public abstract UnifiedField<T> copy(UnifiedField<T> origin);

    public abstract UnifiedField<T> push();

    @Deprecated
    public abstract UnifiedField<T> broadcast();

    public abstract void apply();

    public abstract UnifiedField<T> setDefaultValue();

    public abstract Optional<Integer> getValuesSetNumber();

    public abstract UnifiedField<T> refreshIndicator();

    private static class ButtonUnifiedFieldImpl<T> extends UnifiedFieldImpl<T, ButtonXField> {
        private ButtonUnifiedFieldImpl(ButtonXField base,
                                       Function<String, T> composer,
                                       Function<T, String> decomposer) {
            super(base, composer, decomposer);
        }
    }

    private static class RangeUnifiedFieldImpl<T> extends UnifiedFieldImpl<T, RangeXField> {
        private Integer valuesSetNumber;

        private RangeUnifiedFieldImpl(RangeXField base,
                                      Function<String, T> composer,
                                      Function<T, String> decomposer) {
            super(base, composer, decomposer);
            // The list id is read once here; later changes arrive through copy and reach the base
            // field only in push.
            valuesSetNumber = base.get_range_list_id();
        }

        @Override
        public UnifiedField<T> copy(UnifiedField<T> origin) {
            // An origin with no values set number, such as a generic field, leaves the current one
            // in place.
            valuesSetNumber = origin.getValuesSetNumber().orElse(valuesSetNumber);
            return super.copy(origin);
        }

        @Override
        public UnifiedField<T> push() {
            base.set_range_list_id(valuesSetNumber);
            String baseValue = convertToBase(getCurrentValue());
            // String.matches needs the whole string to be digits: "12" sets initial value 12,
            // while "", "-3" or "1.5" leave it unchanged; a digit string beyond int range, such as
            // "3000000000", makes new Integer throw NumberFormatException.
            if (baseValue.matches("\\d+")) {
                base.setInitialValue(new Integer(baseValue));
            }
            // super.push then writes the current and commit values and the editable state.
            return super.push();
        }

        @Override
        public Optional<Integer> getValuesSetNumber() {
            return Optional.of(valuesSetNumber);
        }
    }

    private static class EnumUnifiedFieldImpl<T> extends UnifiedFieldImpl<T, EnumXField> {
        private Integer valuesSetNumber;

        private EnumUnifiedFieldImpl(EnumXField base,
                                     Function<String, T> composer,
                                     Function<T, String> decomposer) {
            super(base, composer, decomposer);
            valuesSetNumber = base.get_enum_list_id();
        }

        @Override
        public UnifiedField<T> setCurrentValue(T currentValue) {
            // Looks up the decomposed value in the current set for this field type; if it is
            // absent, the set falls back to the field type's default enum list, and push later
            // rebuilds the items from it. The value is stored either way.
            if (Objects.isNull(EnumValue.getByKeys(valuesSetNumber, base.get_field_type(), convertToBase(currentValue)))) {
                valuesSetNumber = EnumFieldType.getByKeys(base.get_field_type()).get_default_enum_list();
            }
            return super.setCurrentValue(currentValue);
        }

        @Override
        public UnifiedField<T> copy(UnifiedField<T> origin) {
            // The set number is taken before super.copy because super.copy calls setCurrentValue,
            // overridden here to validate against valuesSetNumber; the reverse order would test
            // the origin's value against the old set and could reset it to the default list.
            valuesSetNumber = origin.getValuesSetNumber().orElse(valuesSetNumber);
            return super.copy(origin);
        }

        @Override
        public UnifiedField<T> push() {
            // Items are rebuilt only when the set number differs from the base field's list id, so
            // repeated pushes with the same set skip the scan of all enum values.
            if (Objects.nonNull(valuesSetNumber) && !valuesSetNumber.equals(base.get_enum_list_id())) {
                base.set_enum_list_id(valuesSetNumber);
                switchValuesSet(valuesSetNumber);
            }
            base.setDisableLastItem(false);
            String baseValue = convertToBase(getCurrentValue());
            // A value that is not all digits, such as "" or "x", selects no item and leaves the
            // initial value as it was.
            Integer selectedValue = baseValue.matches("\\d+") ? new Integer(baseValue) : null;
            if (Objects.nonNull(selectedValue)) {
                base.setInitialValue(selectedValue);
            }
            // Only displayed fields get their item list refreshed: a standalone field by field id,
            // a table field for its row and column together with the set number. selectedValue may
            // be null in both cases.
            if (base.get_display() == 1) {
                if (base.get_is_in_a_table() == 0) {
                    PnmField.setEnumFieldItems(base.get_field_id(),
                            base.getEnumLabels(),
                            base.getEnumValues(),
                            selectedValue);
                } else {
                    PnmTable.setEnumItemsForColumn(base.get_table_id(),
                            base.getEnumLabels(),
                            base.getEnumValues(),
                            valuesSetNumber,
                            selectedValue,
                            base.get_column_id(),
                            base.get_row_id());
                }
            }
            // super.push writes the current and commit values after the item list above has been
            // sent.
            return super.push();
        }

        // Rebuilds the labels and values of the field from the enum values of the given set.
        private void switchValuesSet(Integer newValuesSetNumber) {
            base.set_enum_list_id(newValuesSetNumber);
            Vector vecLabels = new Vector<>();
            Vector vecValues = new Vector<>();
            Enumeration enumValueEnum = EnumValue.getInstances();
            while (enumValueEnum.hasMoreElements()) {
                EnumValue currentEnumValue = (EnumValue) enumValueEnum.nextElement();
                // Keeps only entries whose enum id equals the set number and whose attribute type
                // equals this field's type.
                if (isTheSameAs(currentEnumValue)) {
                    int position = currentEnumValue.get_position();
                    // Each entry lands at its own position, not in iteration order; entries at
                    // positions 0 and 2 give vectors of size 3 with null at index 1.
                    expandIfNeeded(vecLabels, position).setElementAt(currentEnumValue.get_value_label(), position);
                    expandIfNeeded(vecValues, position).setElementAt(currentEnumValue.get_value(), position);
                }
            }
            base.setEnumLabels(vecLabels);
            base.setEnumValues(vecValues);
        }

        private <E> Vector<E> expandIfNeeded(Vector<E> vector, int position) {
            // setSize(position + 1) makes the index valid: position 4 on a size-2 vector gives
            // size 5, padded with null.
            if (vector.size() <= position) {
                vector.setSize(position + 1);
            }
            return vector;
        }

        private boolean isTheSameAs(EnumValue enumValue) {
            // Called only from switchValuesSet, which push calls only with a non-null set number,
            // so intValue() does not meet null there.
            return enumValue.get_enum_id() == valuesSetNumber.intValue()
                    && enumValue.get_attribute_type().equals(base.get_field_type());
        }

        @Override
        public Optional<Integer> getValuesSetNumber() {
            return Optional.of(valuesSetNumber);
        }
    }

    /**
     * Generic implementation holding four value snapshots and the configurable flag; V is the
     * concrete XField type, so subclasses reach its specific methods through base.
     */
    private static class UnifiedFieldImpl<T, V extends XField> extends UnifiedField<T> {

        private T currentValue;
        private T commitValue;
        private T savedValue;
        private T defaultValue;

        private boolean isConfigurable;

        protected V base;
        private Function<String, T> composer;
        private Function<T, String> decomposer;

        /**
         * With a null base every field stays null; wrap never passes one, since it rejects null
         * fields. The composer is applied to each raw string from the base field.
         */
        private UnifiedFieldImpl(V base, Function<String, T> composer, Function<T, String> decomposer) {
            if (Objects.nonNull(base)) {
                this.base = base;
                this.composer = composer;
                this.decomposer = decomposer;
                this.currentValue = convertToType(base.get_current_value());
                this.commitValue = convertToType(base.get_commit_value());
                this.savedValue = convertToType(base.get_saved_value());
                this.defaultValue = convertToType(base.get_default_value());
                // Field state 1 means configurable and any other value means not; push writes back
                // only 1 or 0.
                this.isConfigurable = base.get_field_state() == 1;
            }
        }

        protected T convertToType(String value) {
            return composer.apply(value);
        }

        protected String convertToBase(T value) {
            return decomposer.apply(value);
        }

        @Override
        public T getCurrentValue() {
            return currentValue;
        }

        @Override
        public boolean isConfigurable() {
            return isConfigurable;
        }

        @Override
        public UnifiedField<T> setCurrentValue(T currentValue) {
            this.currentValue = currentValue;
            return this;
        }

        @Override
        public UnifiedField<T> setConfigurable(boolean isConfigurable) {
            this.isConfigurable = isConfigurable;
            return this;
        }

        @Override
        public T getCommitValue() {
            return commitValue;
        }

        @Override
        public T getSavedValue() {
            return savedValue;
        }

        @Override
        public T getDefaultValue() {
            return defaultValue;
        }

        @Override
        public boolean isFieldChangedByUser() {
            // Reflects the base field's own in-progress flag rather than comparing stored values.
            return base != null && base.isValueChangeInProgress();
        }

        @Override
        public ComputedResponse<T> getResponse() {
            // The response gets the decomposer together with the current value and configurable
            // flag.
            return new ComputedResponse<T>(decomposer)
                    .setValue(currentValue)
                    .setFieldConfigurable(isConfigurable);
        }

        @Override
        public String getName() {
            return base.get_field_name();
        }

        @Override
        public String toString() {
            return "values: [current - commit - saved - default] "
                    + currentValue + " - "
                    + commitValue + " - "
                    + savedValue + " - "
                    + defaultValue + " changed by user: "
                    + isFieldChangedByUser();
        }

        @Override
        public UnifiedField<T> copy(UnifiedField<T> origin) {
            setCurrentValue(origin.getCurrentValue());
            setConfigurable(origin.isConfigurable());
            return this;
        }

        @Override
        public UnifiedField<T> push() {
            // One decomposed string feeds the base current value, the commit value and the window,
            // so all three agree.
            String reportToConfig = decomposer.apply(currentValue);
            base.set_current_value(reportToConfig);
            base.set_commit_value(reportToConfig);
            // A displayed field updates its own widget when is_in_a_table is 0, otherwise the cell
            // at its table, row and column.
            if (base.get_display() == 1) {
                if (base.get_is_in_a_table() == 0) {
                    PnmField.setValue(base.get_field_id(), reportToConfig);
                } else {
                    PnmField.setTableCellValue(base.get_table_id(), base.get_row_id(),
                            base.get_column_id(), reportToConfig);
                }
            }
            // The editable state is sent whether or not the field is displayed, and the
            // disabled-by-dependency mark is cleared.
            base.set_field_state(isConfigurable ? 1 : 0);
            PnmField.setEditable(base.get_field_id(), isConfigurable);
            base.setDisabledByDependency(false);
            return this;
        }

        @Override
        public UnifiedField<T> broadcast() {
            // Unlike push, sends enable/disable and the value through CSSUtilities instead of
            // writing the base fields directly.
            pushConfigurable();
            CSSUtilities.setFieldCurrentValue(base, decomposer.apply(currentValue));
            return this;
        }

        @Override
        public void apply() {
            // Compared with the base field's state, so enable/disable goes out only on a real
            // change; configurable true with state 1 sends nothing.
            if (isConfigurable != (base.get_field_state() == 1)) {
                pushConfigurable();
            }
            // The base value is converted to T first, so strings that compose to equal T raise no
            // event; Objects.equals counts two nulls as equal.
            if (!Objects.equals(currentValue, convertToType(base.get_current_value()))) {
                sendPnmEvent();
            }
        }

        private void pushConfigurable() {
            if (isConfigurable) {
                CSSUtilities.enableField(base);
            } else {
                CSSUtilities.disableField(base);
            }
        }

        private void sendPnmEvent() {
            // The event carries the decomposed current value and Boolean.TRUE and is generated for
            // base.
            PnmEventDistributor.generateEvent(new PnmEvent(
                    "fld2__value_change",
                    new Object[]{convertToBase(currentValue), Boolean.TRUE}),
                    base);
        }

        @Override
        public UnifiedField<T> setDefaultValue() {
            // Only the current value changes; push or apply is still needed to reach the base
            // field.
            return setCurrentValue(getDefaultValue());
        }

        @Override
        public Optional<Integer> getValuesSetNumber() {
            return Optional.empty();
        }

        @Override
        public UnifiedField<T> refreshIndicator() {
            // Null-safe comparison of saved and current: both null or equal gives indicator 0,
            // anything else 1; saved 5 with current 6 gives 1, saved null with current 6 also
            // gives 1.
            boolean isChanged = !((savedValue == null && currentValue == null)
                    || (savedValue != null && savedValue.equals(currentValue)));
            base.setIndicator(isChanged ? 1 : 0);
            return this;
        }
    }
}
