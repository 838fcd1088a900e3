/*
 * The voting types with their stored codes; findByCode reverses getCode, and VotingType uses the
 * pair to read and write the field.
 */
package css.metadata.grv.validation.attribute.value;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Values of the voting type field in grv_conventional, stored as codes "1" and "2".
 */
public enum Voting {
    VOTE_AND_HOLD("1"),
    CONTINUOUS("2");

    private String code;
    private static final Map<String, Voting> codeToEnum = Arrays.stream(Voting.values())
            .collect(Collectors.toMap(Voting::getCode, Function.identity()));

    Voting(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null returns null without a map lookup; a code with no constant, such as "3", also returns
     * null.
     */
    public static Voting findByCode(String code) {
        return code == null ? null : codeToEnum.get(code);
    }
}
