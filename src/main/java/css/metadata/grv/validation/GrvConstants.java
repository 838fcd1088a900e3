/*
 * Holds the string ids of the GRV windows and configuration fields that the validators and
 * computations look up, plus the column positions of the sub-site table. Most members are static
 * constants that callers read directly, pairing a window id such as GRV_CONV_WINDOW with a field
 * id such as VOTING_TYPE. The instance getters implement CommonCmConstants and return GRV's
 * sub-site column field ids; an instance is what GrvLinkDelayValidation passes to
 * GrvSubSiteTable.initialize. Several constants hold the same string, so they address the same
 * window or field.
 */
package css.metadata.grv.validation;

import css.metadata.common_br.validation.BrConstants;
import css.metadata.common_cm.validation.CommonCmConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Constants Class: Constants used in Validators
 */
public class GrvConstants extends BrConstants implements CommonCmConstants {

    /**
     * Voice repeat field ids; the repeat hangtime has a separate SNMP id next to the plain one.
     */
    public static final String GRV_VOICE_REPEAT = "convCMGen2VoiceRepeat";
    public static final String GRV_VOICE_REPEAT_HANGTIME = "convCMGen2RepeatVoiceHangtime";
    public static final String GRV_VOICE_REPEAT_HANGTIME_SNMP = "convCMGen2RepeatVoiceHangtimeSNMP";

    /**
     * Window ids, used as the first argument when a field is fetched by window and field id.
     */
    public static final String GRV_SITE_WINDOW = "grv_site";
    public static final String GRV_CONV_WINDOW = "grv_conventional";
    public static final String SCREEN_WILDCARDS = "grv_wildcards";
    public static final String GRV_HARDWARE_WINDOW = "grv_hardware";
    public static final String GRV_CHANNEL_WINDOW = "grv_channel";
    public static final String GRV_SUBSITE_WINDOW = "grv_configuration";
    /**
     * A field id, even though it sits among the window ids.
     */
    public static final String SIMULCAST_OPERATION_FLD = "convCMSubSystemConfig";

    /**
     * Same string as GRV_SITE_JITTER_BUFFER_ANALOG further down.
     */
    public static final String GRV_SUBSITE_JITTER_BUFFER = "convCMGen2SubsiteLinkMinimumJitterBuffer";

    public static final String GRV_CONSOLE_KEYING_METHOD = "grvConsoleKeingMethod";
    public static final String GRV_STATION_KEYING_METHOD = "grvStationKeingMethod";
    public static final String GRV_HLGT_FREQUENCY = "grvStationHLGTFrequency";
    public static final String GRV_DEFAULT_FUNCTION_TONE = "grvStationDefaultFunctionTone";
    public static final String GRV_CONSOLE_HLGT_FREQ = "grvConsoleHLGTFrequency";
    public static final String GRV_LLGT_UNDETECT_TIME = "grvLLGTUndetectTime";
    public static final String GRV_TX_NOTCH_FILTER = "grvTXNotchFilter";
    public static final String GRV_FUNCTION_TONES_DETECTED = "convCMGen2FunctionTonesDetected";
    public static final String GRV_TRC_DETECTION = "convCMGen2TRCDetection";
    public static final String GRV_AUTO_LEVEL_CONTROL = "convCMGen2AutomaticLevelControl";
    /**
     * ConventionalMultiValueComputation fetches the analog sidetalk attenuation, MDC timer, voting
     * and digital sidetalk ids in this block from the grv_conventional window.
     */
    public static final String ANALOG_SIDE_TALK = "convCMGen2AnalogSidetalk";
    public static final String ANALOG_SIDE_TALK_REPEAT_ATTENUATION = "convCMGen2AnalogSidetalkRepeatAttenuation";
    public static final String MDC_ANTILOCKUP_TIMER = "convCMGen2MDC1200AntiLockupTimer";
    public static final String MDC_ANTILOCKUP_TIMER_DURATION = "convCMGen2MDC1200AntiLockupTimerDuration";
    public static final String VOTING_TYPE = "convCMGen2VotingType";
    public static final String FIRST_VOTING_HOLDTIME = "convCMGen2FirstVotingHoldTime";
    public static final String VOTING_HYSTERESIS = "convCMGen2VotingHysteresis";
    public static final String VOTING_HOLDTIME = "convCMGen2VotingHoldTime";
    public static final String SIGNAL_QUALITY_DEBOUNCE_TIME = "convCMGen2SignalQualityDebounceTime";
    public static final String VOTING_SAMPLE_PERIOD = "convCMGen2VotingSamplePeriod";
    public static final String DIGITAL_SIDETALK = "convCMGen2DigitalSidetalk";
    public static final String DIGITAL_SIDETALK_ATTENUATION = "convCMGen2DigitalSidetalkRepeatAttenuation";
    /**
     * These constant names carry the DIGITAL_SIDETALK prefix, but the field ids they hold are
     * convCMGen2Crypto ids.
     */
    public static final String DIGITAL_SIDETALK_KMF_TXPORT = "convCMGen2CryptoKmfTxPort";
    public static final String DIGITAL_SIDETALK_KMF_INACTIVITY_TIMER = "convCMGen2CryptoKmfInactivityTimer";
    public static final String DIGITAL_SIDETALK_KMF_KEEPALIVE_TIMER = "convCMGen2CryptoKmfKeepAliveTimer";
    public static final String DIGITAL_SIDETALK_KMF_IP = "convCMGen2CryptoKmfIP";
    public static final String DIGITAL_SIDETALK_IND_RSSI = "convCMGen2CryptoIndRsi";
    public static final String DIGITAL_SIDETALK_KMF_RSSI = "convCMGen2CryptoKmfRsi";
    public static final String DIGITAL_SIDETALK_MNP = "convCMGen2CryptoMnp";
    public static final String DIGITAL_SIDETALK_SECURE_CAPABLE = "convCMGen2DigitalSidetalkSecureCapable";
    public static final String INTERNET_SUBSITE_SUPPORT = "convCMGen2InternetSubsiteSupport";
    public static final String FEATURE_RELEASE_COMPATIBILITY = "convCMGen2FeatureReleaseCompatibility";

    /**
     * The sub-site ids from here to CM_UNICAST_IP_BASE_STATION_CAPABLE are the values returned by
     * the instance getters below.
     */
    public static final String SECONDARY_LM = "secondaryLM_hidden";
    public static final String CM_SUB_SITE_NUM = "cmSubSiteNum";
    public static final String CM_SUB_SITE_TYPE = "cmSubSiteLink";
    public static final String CM_TX_REMOTE_SITE_ID = "cmTxRemoteSiteID";
    public static final String CM_ALIAS = "cmSSAlias";
    public static final String CM_LINK_DELAY = "cmDigitalInputDelay";
    public static final String CM_DUMMY_SUBSITE_TYPE = "dummyCmSubSiteType";
    public static final String CM_UNICAST_IP_BASE_STATION_CAPABLE = "unicastInternetBaseStationCapable";
    public static final String GRV_INFRASTRUCTURE = "grv_infrastructure";

    /**
     * Seven window ids in a fixed order; grv_infrastructure is written as a literal rather than
     * through GRV_INFRASTRUCTURE, but both hold the same string.
     */
    public static final List<String> ALL_NEWGUI_SCREENS = new ArrayList<String>(Arrays.asList(GRV_SITE_WINDOW,
            GRV_HARDWARE_WINDOW, SCREEN_WILDCARDS, "grv_infrastructure", GRV_CONV_WINDOW, GRV_CHANNEL_WINDOW,
            GRV_SUBSITE_WINDOW));

    /**
     * Analog and digital (FDMA) variants of the minimum jitter buffer field.
     */
    public static final String GRV_SITE_JITTER_BUFFER_ANALOG = "convCMGen2SubsiteLinkMinimumJitterBuffer";
    public static final String GRV_SITE_JITTER_BUFFER_DIGITAL = "convCMGen2SubsiteLinkFDMAMinimumJitterBuffer";

    public static final String GRV_CHANNEL_LAUNCH_TIME_DELAY = "convCMGen2SimulcastChannelLaunchTimeDelay";
    /**
     * GRV_SUBSITE_LINK_DELAY and GRV_SUBSITE_LINK_ENABLED_DISABLED hold the same ids as
     * CM_LINK_DELAY and CM_SUB_SITE_TYPE, and GRV_CHANNEL_NUMBER holds the same string as
     * GRV_CHANNEL_WINDOW.
     */
    public static final String GRV_SUBSITE_LINK_DELAY = "cmDigitalInputDelay";
    public static final String GRV_SUBSITE_LINK_ENABLED_DISABLED = "cmSubSiteLink";
    public static final String GRV_CHANNEL_NUMBER = "grv_channel";
    public static final String GRV_CALCULATE_OFFSET = "convcmCalculateLaunchTimeOffset";
    public static final String GRV_CHANNEL_ROLE = "convCMGen2ChannelRole";
    public static final String GRV_MAX_DEVIATION = "cmMaxDeviation";
    public static final String GRV_PLPDL_DEVIATION = "convBRMCPlDeviation";
    public static final String GRV_TX_SQUELCH_CODE = "convBRMCTxSquelchCode";
    public static final String GRV_TX_SQUELCH_TYPE = "convBRMCTxSquelchType";
    public static final String GRV_PREEMPHASIS = "convBRMCDeEmphasisStatus";
    public static final String GRV_HIGH_PASS_FILTER = "convBRMCHighPassFilterStatus";
    public static final String GRV_INFRASTRUCTURE_INTERFACE = "convCMGen2InfrastructureInterface";
    public static final String TRANSMITTER_STEERING = "convCMGen2AutomaticTransmitterSteering";

    public static final String TRANSMITTER_STEERING_HOLD_TIME = "convCMGen2AutomaticTransmitterSteeringHoldTime";

    /**
     * Each getter returns the matching static id, so code written against CommonCmConstants reads
     * GRV's column field ids through an instance.
     */
    @Override
    public String getCM_SUB_SITE_NUM() {
        return CM_SUB_SITE_NUM;
    }

    @Override
    public String getCM_SUB_SITE_TYPE() {
        return CM_SUB_SITE_TYPE;
    }

    @Override
    public String getCM_TX_REMOTE_SITE_ID() {
        return CM_TX_REMOTE_SITE_ID;
    }

    @Override
    public String getCM_ALIAS() {
        return CM_ALIAS;
    }

    @Override
    public String getCM_LINK_DELAY() {
        return CM_LINK_DELAY;
    }

    @Override
    public String getDummyCmSubSiteType() {
        return CM_DUMMY_SUBSITE_TYPE;
    }

    public String getUnicastIPBaseStation() {
        return CM_UNICAST_IP_BASE_STATION_CAPABLE;
    }

    /**
     * String forms of a two-state field value: "1" for enabled and "0" for disabled.
     */
    public static final String ENABLED = "1";
    public static final String DISABLED = "0";

    /**
     * Channel window id for cm screens, a different string from grv_channel.
     */
    public static final String CM_CHANNEL_WINDOW = "cm_channel";

    /**
     * Zero-based column positions in a sub-site row; GrvLinkDelayValidation reads the type from
     * column 1 and the link delay from column 5 of each row.
     */
    public static final int GRV_SUB_SITE_NUM_INDEX = 0;
    public static final int GRV_SUB_SITE_TYPE_INDEX = 1;
    public static final int GRV_TX_REMOTE_SITE_ID_INDEX = 3;
    public static final int GRV_ALIAS_INDEX = 4;
    public static final int GRV_LINK_DELAY_INDEX = 5;
    /**
     * Column count, one past the highest position listed above, which is 5.
     */
    public static final int SUB_SITE_MAX_COLUMN = 6;

}
