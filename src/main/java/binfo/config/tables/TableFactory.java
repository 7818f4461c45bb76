/*
 * Parses tables.xml under config.config_path on the first call and caches each table element as a
 * TableInfo keyed by its name attribute; config_path must be set before that first call.
 */
package binfo.config.tables;

import binfo.config.config.config;
import binfo.config.entity.TableInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import lorvimex.util.LogHelper;

/*
 * 读取 <config_path>/tables.xml 中的表定义，按表名保存
 */
public class TableFactory {
	private static Map<String, TableInfo> m_Tables;

	public static synchronized Map<String, TableInfo> getTables() {
		if (null == m_Tables) {
			m_Tables = new LinkedHashMap<String, TableInfo>();
			try {
				NodeList tables = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new File(config.config_path, "tables.xml")).getElementsByTagName("table");
				for (int i = 0; i < tables.getLength(); i++) {
					TableInfo table = new TableInfo((Element) tables.item(i));
					m_Tables.put(table.getName(), table);
				}
			} catch (Exception e) {
				// On failure the error is logged and the empty or partly filled map stays cached,
				// so later calls do not parse again.
				LogHelper.error("表定义读取出错:" + config.config_path, e);
			}
		}
		return m_Tables;
	}
}
