package css.metadata.common_cm.validation;

/**
 * The names of the CM subsite table's columns, as each product spells them.
 */
public interface CommonCmConstants {

	String getCM_SUB_SITE_NUM();

	String getCM_SUB_SITE_TYPE();

	String getCM_TX_REMOTE_SITE_ID();

	String getCM_ALIAS();

	String getCM_LINK_DELAY();

	String getDummyCmSubSiteType();
}
