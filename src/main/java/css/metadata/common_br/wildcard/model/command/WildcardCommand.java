/*
 * The commands a wildcard table can run; each constant's enum name() serves as
 * CommandModel.name(), so stored tables hold these exact names and a renamed constant no longer
 * loads.
 */
package css.metadata.common_br.wildcard.model.command;

/**
 * The commands a wildcard table can run.
 */
public enum WildcardCommand implements CommandModel {
    ABORT_TIMER,
    CLEAR_EVENT_FLAG,
    CLEAR_OUTPUT,
    NULL,
    RESET,
    REPEATER_KNOCKDOWN,
    REPEATER_SET_UP,
    SET_EVENT_FLAG,
    SET_OUTPUT,
    START_TIMER,
    WAIT_MSEC,
    START_PTT,
    STOP_PTT,
    VOTE_ENABLE,
    VOTE_DISABLE,
    FORCE_VOTE,
    CLEAR_FORCE_VOTE,
    MAIN_ALT_FORCE_ACTIVE,
    MAIN_ALT_FORCE_INACTIVE,
    MAIN_ALT_NORMAL,
    FORCE_TX_SUBSITE,
    CLEAR_TX_SUBSITE,
    FORCE_AUDIO_STEERING;
}
