/*
 * Holds one table definition read from a DOM element: its string attributes plus a ColumnInfo for
 * each column element beneath it. Columns stay in document order, and SqlHelper pairs value i with
 * column i, so that order decides which value goes into which column.
 */
package binfo.config.entity;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * 表定义，取自 tables.xml 的 table 元素
 */
public class TableInfo {
	private String m_Name;
	private String m_FileName;
	private String m_TagName;
	private String m_Split;
	private String m_Charset;
	private String m_System;
	private String m_DataColumn;
	private String m_OutSql;
	private List<ColumnInfo> m_Columns = new ArrayList<ColumnInfo>();

	public TableInfo(Element p_Element) {
		m_Name = p_Element.getAttribute("name");
		m_FileName = p_Element.getAttribute("fileName");
		m_TagName = p_Element.getAttribute("tagName");
		m_Split = p_Element.getAttribute("split");
		m_Charset = p_Element.getAttribute("charset");
		m_System = p_Element.getAttribute("system");
		m_DataColumn = p_Element.getAttribute("dataColumn");
		m_OutSql = p_Element.getAttribute("outSql");
		// getElementsByTagName searches all descendants, not only direct children, so column
		// elements nested deeper are included too.
		NodeList columns = p_Element.getElementsByTagName("column");
		for (int i = 0; i < columns.getLength(); i++) {
			m_Columns.add(new ColumnInfo((Element) columns.item(i)));
		}
	}

	public String getName() {
		return m_Name;
	}

	public String getFileName() {
		return m_FileName;
	}

	public String getTagName() {
		return m_TagName;
	}

	public String getSplit() {
		return m_Split;
	}

	public String getCharset() {
		return m_Charset;
	}

	public String getSystem() {
		return m_System;
	}

	public String getDataColumn() {
		return m_DataColumn;
	}

	public String getOutSql() {
		return m_OutSql;
	}

	/**
	 * The internal list itself is returned, so a caller that changes it changes this table.
	 */
	public List<ColumnInfo> getColumns() {
		return m_Columns;
	}
}
