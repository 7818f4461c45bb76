/*
 * Holds one column definition copied from a DOM element's name, alisa, dataType and key
 * attributes.
 */
package binfo.config.entity;

import org.w3c.dom.Element;

/*
 * 列定义，取自 tables.xml 的 column 元素
 */
public class ColumnInfo {
	private String m_Name;
	private String m_Alisa;
	private String m_DataType;
	private boolean m_Key;

	public ColumnInfo(Element p_Element) {
		m_Name = p_Element.getAttribute("name");
		m_Alisa = p_Element.getAttribute("alisa");
		m_DataType = p_Element.getAttribute("dataType");
		// Only a key value of true, in any letter case, marks a key column; a missing attribute
		// gives false.
		m_Key = Boolean.parseBoolean(p_Element.getAttribute("key"));
	}

	public String getName() {
		return m_Name;
	}

	public String getAlisa() {
		return m_Alisa;
	}

	public String getDataType() {
		return m_DataType;
	}

	public boolean isKey() {
		return m_Key;
	}
}
