package css.metadata.common_cm.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * Static registry of CM subsite table fields, grouped by config-window row and also reachable by
 * logical index. Both structures are shared, and initialize or the setters replace them as a
 * whole.
 */
public class CmSubSiteTable implements CssConstants, Constants {

	private static final CssLogger LOG = CssLogger.getCssLogger(CmSubSiteTable.class);

	private static Hashtable<Object,XField[]> subSiteTable = null;
	private static Vector<Object> subSiteRowIdMap = null;

	/**
	 * @brief retrieving the subSite Table
	 * @return the SubSite Table - values of the fields that belong to the CM subsite
	 */
	public static Hashtable<Object,XField[]> getSubSiteTable() {
		return subSiteTable;
	}
	/**
	 * @brief setting SubSite table
	 * @param subSiteTable
	 */
	public static void setSubSiteTable(Hashtable<Object,XField[]> subSiteTable) {
		CmSubSiteTable.subSiteTable = subSiteTable;
	}

	/**
	 * @return the CM SubSite index to row id map
	 */
	public static Vector<Object> getSubSiteRowIdMap() {
		return subSiteRowIdMap;
	}
	/**
	 * @brief setting the CM SubSite index to row id map
	 * @param subSiteRowIdMap
	 */
	public static void setSubSiteRowIdMap(Vector<Object> subSiteRowIdMap) {
		CmSubSiteTable.subSiteRowIdMap = subSiteRowIdMap;
	}
	
	/**
	 * @brief method responsible for the initialization of the class
	 * @param cmConstants
	 * 	retrieve XPP constants
	 */
	public static void initialize(CommonCmConstants cmConstants) {
		//Access the CM SubSites configuration window		
		XWindow windowSubSite = CSSUtilities.getWindow("cm_configuration");
		
		// A null cmConstants also lands here, even though the message names only the window.
		if (null != windowSubSite && null != cmConstants) {
			//Retrieve the CM SubSite table 	
			initSubSiteConfigTable(windowSubSite, cmConstants);
		}
		else {
			LOG.warn("Couldn't find window: cm_configuration");
		}
	}
	
	/**
	 * @brief Retrieving the fields of a single CM Subsite element.
	 * @param subSiteElementIndex
	 * 	logical index of the subsite element
	 * @return the XFields of the element, or null if not found
	 */
	public static XField[] getSubSiteElement(int subSiteElementIndex) {		
		XField[] subSiteElement = null;
		try {
			//Using subSiteRowIdMap to get the row id from subSiteElementIndex
			Object rowId = subSiteRowIdMap.get(subSiteElementIndex);
			if (rowId != null) {
				subSiteElement = subSiteTable.get(rowId);
			} else {
				LOG.warn("Null data for element number " + subSiteElementIndex);
			}
		} catch (Exception e) {
			LOG.error("getSubSiteElement - message",e);
		}
		return subSiteElement;
	}
	
	/**
	 * @brief Retrieving the fields of a single CM Subsite element.
	 * @param subSiteRowId
	 * 	row id from the config window
	 * @return the XFields of the element
	 */
	public static XField[] getSubSiteElement(Object subSiteRowId) {
		
		// Requires initialization, since a null table throws NullPointerException. Returns null
		// for an unknown row id.
		return subSiteTable.get(subSiteRowId);
	}
	
	/**
	 * @brief Retrieve the requested element in the Subsite element table.
	 * @param subSiteElementIndex
	 * 	value of the subSiteIdField 
	 * @param subSiteFieldIndex
	 * 	index to get the field value
	 * @return 
	 * 	XField to access the subsite requested field
	 */
	public static XField getSubSiteField(int subSiteElementIndex, int subSiteFieldIndex) {
		XField subSiteField = null;
		XField[] element = getSubSiteElement(subSiteElementIndex);
		
		if (element != null && subSiteFieldIndex >= 0 && subSiteFieldIndex < element.length) {
			subSiteField = element[subSiteFieldIndex];
		} else {
			LOG.error("getSubSiteField - Requested element index out of the Subsite table bounds");
		}

		return subSiteField;
	}	
	
	/**
	 * @brief Retrieve the requested element in the Subsite element table.
	 * @param subSiteRowId
	 * 	row id from the config window
	 * @param subSiteFieldIndex
	 * 	index to get the field value
	 * @return 
	 * 	XField to access the subsite requested field
	 */
	public static XField getSubSiteField(Object subSiteRowId, int subSiteFieldIndex) {
		XField subSiteField = null;
		XField[] element = getSubSiteElement(subSiteRowId);
		
		if (element != null && subSiteFieldIndex >= 0 && subSiteFieldIndex < element.length) {
			subSiteField = element[subSiteFieldIndex];
		} else {
			LOG.error("getSubSiteField - Requested element index out of the Subsite table bounds ");
		}

		return subSiteField;
	}

	/**
	 * Get the size of the Subsite table.
	 * @return Current Subsite table size.
	 */
	public static int getSubSiteTableSize() {
		// Requires initialization, like the row-id lookup.
		return subSiteTable.size();
	}
	
	/**
	 * @brief Builds the CM Subsites table and the index to row id map from the table fields of the window
	 */
	protected static void initSubSiteConfigTable(XWindow subSiteConfigWin, CommonCmConstants cmConstants) {

		try {
			// Both structures are replaced before scanning, so a failure partway through leaves a
			// partly filled table, not the previous one.
			subSiteTable = new Hashtable<Object, XField[]>();
			subSiteRowIdMap = new Vector<Object>();
			
			//Retrieve fields corresponding to the subsites table
			Enumeration<XField> tableFields = subSiteConfigWin.getTableFieldsInWindow();
			while (tableFields.hasMoreElements()) {
				XField subSiteField = tableFields.nextElement();
				String fieldName = subSiteField.get_field_name();
				Object subSiteRowId = subSiteField.get_row_id();
				XField[] element = subSiteTable.get(subSiteRowId);
				
				if (element == null) {
						//Storing the field in the appropriate element
						element = new XField[5];	
						subSiteTable.put(subSiteRowId, element);
				} 
				
				// Field names are compared without regard to case.
				if (fieldName.equalsIgnoreCase(cmConstants.getCM_SUB_SITE_NUM())) {
					element[0] = subSiteField;
					// Using subSiteRowIdMap for mapping the logical element index from row id
					try {
						// The number field's value is the logical index. For example, value 3 on
						// an empty map gives size 4 with slots 0 to 2 null. A repeated number
						// points to the last row seen. A negative number fails in set and is
						// logged by the same catch.
						int logicalIndex = Integer.parseInt(subSiteField.get_current_value());
						if (logicalIndex >= subSiteRowIdMap.size()) {
							subSiteRowIdMap.setSize(logicalIndex + 1);
						}
						subSiteRowIdMap.set(logicalIndex, subSiteRowId);
					} catch (Exception e) {
						LOG.error("initSubSiteConfigTable - SubSite Element index field has a non-numeric value",e);
					}
				} else if (fieldName.equalsIgnoreCase(cmConstants.getCM_SUB_SITE_TYPE())) {
					element[1] = subSiteField;
				} else if (fieldName.equalsIgnoreCase(cmConstants.getCM_TX_REMOTE_SITE_ID())) {
					element[2] = subSiteField;
				} else if (fieldName.equalsIgnoreCase(cmConstants.getCM_ALIAS())) {
					element[3] = subSiteField;
				} else if (fieldName.equalsIgnoreCase(cmConstants.getCM_LINK_DELAY())) {
					element[4] = subSiteField;
				} else if(fieldName.equalsIgnoreCase(cmConstants.getDummyCmSubSiteType())) {
				    // Empty on purpose, filtered out.
				} else {
					LOG.error("initSubSiteConfigTable - Unexpected field in a SubSite table: " + fieldName);
				}
			}
			
		} catch (Exception e) {
			LOG.error("initSubSiteConfigTable - While waiting for SubSite table to be populated: ", e);
		}
	}
	
}
