/*
 * Typed view of the grv_conventional voting type field: codes read through Voting.findByCode and
 * write back through getCode.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.GrvConstants;
import css.metadata.grv.validation.attribute.value.Voting;

/**
 * Typed view of the voting type field in grv_conventional, through Voting.
 */
public class VotingType {

    public static UnifiedField<Voting> getField() {
        // A code other than "1" or "2" reads as null.
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", GrvConstants.VOTING_TYPE),
                Voting::findByCode,
                Voting::getCode
        );
    }
}
